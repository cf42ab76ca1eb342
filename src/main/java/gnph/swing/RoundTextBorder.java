/*
 * Paints a rounded light-gray outline for text components, first masking the square corners with
 * the parent's background colour, and reports insets of two pixels plus the component's margin.
 */
package gnph.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public class RoundTextBorder implements Border {
	public static final BasicStroke stroke3 = new BasicStroke(3);
    @Override
    public void paintBorder(Component c, Graphics gg, int x, int y, int width, int height) {

        Graphics2D g = (Graphics2D) gg;

        // Corner arc is a sixth of the shorter side: a 120x30 field gets an arc of 5.
        int arc = (( height < width ) ? height : width)/6;
        // Anti-aliasing is switched on only for this paint and the previous hint restored at the
        // end, so the shared Graphics is left as found.
        Object aaOld = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON)
        	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color pBack = Swing.getParentBack(c);
        // Two 3-pixel strokes in the parent's colour cover the band just outside the rounded
        // outline, hiding the component's square corners; skipped when no parent background is
        // found.
        if (pBack != null) {
        	g.setColor(pBack);
        	Stroke strokeOld = g.getStroke();
        	g.setStroke(stroke3);
	        g.drawRoundRect(x - 1, y - 1, width + 1, height + 1, arc, arc);
	        g.drawRoundRect(x - 3, y - 3, width + 5, height + 5, arc, arc);
	        g.setStroke(strokeOld);
        }
        g.setColor(Color.LIGHT_GRAY);
        g.drawRoundRect( 0, 0, width-1, height-1, arc, arc);
        if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON)
        	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aaOld);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Insets insets = new Insets(2, 2, 2, 2);
        // The cast means this border only works on JTextComponents; a margin of 3 on each side
        // yields insets of 5.
        Insets margin = ((JTextComponent)c).getMargin();
        if (margin != null) {
                insets.top += margin.top;
                insets.bottom += margin.bottom;
                insets.left += margin.left;
                insets.right += margin.right;
        }
        return insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

}
