/*
 * Shared border constants: zero-inset and one-pixel empty borders plus raised and lowered bevel
 * borders, each a single static instance components can share.
 */
package gnph.swing;

import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class Borders {
	public static final EmptyBorder empty = new EmptyBorder(0, 0, 0, 0);
	public static final EmptyBorder empty1 = new EmptyBorder(1, 1, 1, 1);
	public static final BevelBorder Raised = new BevelBorder(BevelBorder.RAISED);
	public static final BevelBorder Lowered = new BevelBorder(BevelBorder.LOWERED);
}
