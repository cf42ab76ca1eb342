/*
 * Plain holder for one page's widgets, container, file prefix and duration.
 */
package pkg;

import gnph.swing.Contain;

import java.util.ArrayList;

public class Page{
	public String name;
	public String dirPre;
	public int timeSpan;
	public Contain comp;
	public ArrayList<Widget> widgets=new ArrayList<Widget>();
}
