/*
 * Rectangle helpers; zoomC shrinks bounds in place to a size centred within it, never enlarging
 * it, and returns the same object.
 */
package gnph.swing;

import java.awt.Rectangle;

/** 位置信息。 */
public class Locs {
	/** 居中缩放。 */
	public static Rectangle zoomC(Rectangle bounds, int width, int height) {
		if (width > bounds.width) width = bounds.width;
		if (height > bounds.height) height = bounds.height;
		bounds.x += (bounds.width - width) / 2;
		bounds.y += (bounds.height - height) / 2;
		bounds.width = width;
		bounds.height = height;
		return bounds;
	}
}
