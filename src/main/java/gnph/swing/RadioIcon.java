/*
 * Draws a radio indicator as an outlined circle, adding a filled, thickened inner dot when the
 * button is selected. Its size follows the button's font, or the look-and-feel radio font when
 * there is no button, and it is drawn in the foreground colour of the component being painted, or
 * grey when that component is disabled.
 */
package gnph.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;

/** 自定义单选图标。 */
public class RadioIcon implements Icon {
	public static final BasicStroke stroke = new BasicStroke(3);
	
	public AbstractButton btn;
	
	public RadioIcon() {}
	public RadioIcon(AbstractButton btn) { this.btn = btn; }
	
	public int getSize() {
		Font font = btn != null ? btn.getFont() : UIManager.getFont("RadioButton.font");
		// Integer math gives 9/8 of the font size, e.g. 16 gives 18; with no font at all the size
		// is 18.
		return font != null ? (font.getSize() * 9 / 8) : 18;
	}
	
	/** {@inheritDoc} */
	@Override public void paintIcon(Component c, Graphics gg, int x, int y) {
		// The component must be an AbstractButton, yet the size still comes from the btn field,
		// which may be another button or null.
		AbstractButton btn = (AbstractButton)c;
		Graphics2D g = (Graphics2D)gg;
		g.translate(x, y);
		if (btn.isEnabled()) {
			Color fore = btn.getForeground();
			g.setColor(fore != null ? fore : Color.black);
		}
		else
			g.setColor(Color.gray);
		Object aaOld = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON)
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int size = getSize();
		g.drawOval(0, 0, size - 1, size - 1);
		if (btn.getModel().isSelected()) {
			// For size 18, d is 4, so the dot starts at 5 and is 8 pixels across, then traced with
			// the 3-pixel stroke.
			int d = size / 4;
			g.fillOval(d + 1, d + 1, size - 2 * d - 2, size - 2 * d - 2);
			Stroke strokeOld = g.getStroke();
			g.setStroke(stroke);
			g.drawOval(d + 1, d + 1, size - 2 * d - 3, size - 2 * d - 3);
			g.setStroke(strokeOld);
		}
		g.translate(-x, -y);
		if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON)
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aaOld);
	}

	/** {@inheritDoc} */
	@Override public int getIconWidth() { return getSize(); }

	/** {@inheritDoc} */
	@Override public int getIconHeight() { return getSize(); }
}
