/*
 * Holds minimum, preferred and maximum width and height, each starting at -1, plus a free value.
 * fixW and fixH set all three sizes on one axis.
 */
package gnph.swing.abs;

public class AppendField {
	public int minWidth = -1, minHeight = -1, prefWidth = -1, prefHeight = -1, maxWidth = -1, maxHeight = -1;
	public Object value;

	public void fixW(int width) {
		minWidth = width;
		prefWidth = width;
		maxWidth = width;
	}

	public void fixH(int height) {
		minHeight = height;
		prefHeight = height;
		maxHeight = height;
	}
}
