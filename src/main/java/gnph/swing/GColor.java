/*
 * Named opaque colors: four grays built from equal RGB components, and five others built from
 * packed 0xRRGGBB integers, whose alpha bits the Color(int) constructor ignores.
 */
package gnph.swing;

import java.awt.Color;

public class GColor extends Color {
	private static final long serialVersionUID = 1L;
	
	public GColor(int rgb) {
		super(rgb);
	}
	
	public static final Color gray224 = new Color(224, 224, 224);
	public static final Color gray160 = new Color(160, 160, 160);
	public static final Color gray96 = new Color(96, 96, 96);
	public static final Color gray32 = new Color(32, 32, 32);
	public static final Color dark_green = new Color(34816);
	public static final Color bg_silver = new Color(15658734);
	public static final Color bg_green = new Color(11202252);
	public static final Color bg_l_green = new Color(14544605);
	public static final Color sel_blue = new Color(3381759);
}
