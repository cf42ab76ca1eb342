/*
 * Plain holder for one placed item: id, type, position, size, timing values, whether it needs a
 * thread, and its Swing component.
 */
package pkg;

import java.awt.Component;

public class Widget {

	public String id;

	public String type;

	public int x;
	public int y;
	public int width;
	public int height;

	public int startTime;
	public int timeSpan;
	public int endTime;

	public boolean needThread;

	public Component comp;

}
