/*
 * Paints a check-box icon: a square outline whose side is derived from the button's font, with a
 * two-stroke check mark when the button's model is selected. Width and height both come from
 * getSize, so the icon is always square.
 */
package gnph.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;

public class CheckIcon implements Icon {

	public AbstractButton btn;

	public CheckIcon() {
	}

	public CheckIcon(AbstractButton btn) {
		this.btn = btn;
	}

	public int getSize() {
		Font font = btn != null ? btn.getFont() : UIManager.getFont("CheckBox.font");
		// Side length is font size times 9/8 in integer math, so a 16-point font gives 18; 18 is
		// also the fallback when neither the button nor UIManager supplies a font.
		return font != null ? font.getSize() * 9 / 8 : 18;
	}

	@Override
	public void paintIcon(Component c, Graphics graphics, int x, int y) {
		// The painted component must be an AbstractButton; the btn field only affects sizing.
		AbstractButton btn = (AbstractButton) c;
		Graphics2D g = (Graphics2D) graphics;
		g.translate(x, y);
		if (btn.isEnabled()) {
			Color fore = btn.getForeground();
			g.setColor(fore != null ? fore : Color.black);
		} else {
			g.setColor(Color.gray);
		}

		// Antialiasing is turned on for this paint only and the earlier hint is put back at the
		// end.
		Object aaOld = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON)
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int size = getSize();
		g.drawRoundRect(0, 0, size - 1, size - 1, 1, 1);
		if (btn.getModel().isSelected()) {
			g.setStroke(new BasicStroke(size / 6f));
			// Both strokes start at (size/3, size*3/4) with width size/6; for size 18 that is
			// (6,13), the short arm goes up-left by 4 to (2,9) and the long arm up-right by 9 to
			// (15,4), line width 3.
			int cx = size / 3;
			int cy = size * 3 / 4;
			int d1 = size * 23 / 100;
			int d2 = size / 2;
			g.drawLine(cx, cy, cx - d1, cy - d1);
			g.drawLine(cx, cy, cx + d2, cy - d2);
		}
		// Restores the caller's origin so later painting on the same Graphics is not shifted.
		g.translate(-x, -y);
		if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON)
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aaOld);
	}

	@Override
	public int getIconWidth() {
		return getSize();
	}

	@Override
	public int getIconHeight() {
		return getSize();
	}
}
