/*
 * Paints buttons flat: a rounded face over the parent's background, a slightly darker rim, a
 * darker face on rollover, only the rim while pressed, and black or white text when the button's
 * own colour would not show. createUI hands one shared instance to every button, and the scratch
 * rectangles are static, so all buttons share them. installDefaults replaces look-and-feel borders
 * with a border that draws nothing and only pads by the margin plus two pixels. All painting
 * happens in update, which lays out icon and text with SwingUtilities before drawing them.
 */
package gnph.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public class GButtonUI extends BasicButtonUI {
	/**
	 * Reset at the start of every update before use, so no values carry over from one button to
	 * the next.
	 */
	public static final Rectangle	viewRect	= new Rectangle();
	public static final Rectangle	iconRect	= new Rectangle();
	public static final Rectangle	textRect	= new Rectangle();

	public static final Border	border	= new Border() {
												@Override public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
													;
												}

												@Override public Insets getBorderInsets(Component c) {
													// Insets are the margin plus 2 on each side, e.g. a
													// margin of 2,14,2,14 gives 4,16,4,16; with no
													// margin they are 2 all round.
													Insets insets = ((AbstractButton) c).getMargin();
													if (insets == null)
														return new Insets(2, 2, 2, 2);
													insets.top += 2;
													insets.bottom += 2;
													insets.left += 2;
													insets.right += 2;
													return insets;
												}

												@Override public boolean isBorderOpaque() {
													return false;
												}
											};
	public static final GButtonUI	ins			= new GButtonUI();

	public static ComponentUI createUI(JComponent c) {
		return ins;
	}

	@Override protected void installDefaults(AbstractButton b) {
		String pp = getPropertyPrefix();
		// Follows the BasicButtonUI defaults except for the border; pp is the look-and-feel
		// prefix, Button. for a JButton.
		defaultTextShiftOffset = UIManager.getInt(pp +"textShiftOffset");
		// opaque follows contentAreaFilled, and installProperty leaves alone a value the
		// application set itself.
		if (b.isContentAreaFilled())
			LookAndFeel.installProperty(b, "opaque", Boolean.TRUE);
		else
			LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);

		Insets margin = b.getMargin();
		// A margin the application set is kept; only a missing or look-and-feel margin is
		// replaced.
		if (margin == null || margin instanceof UIResource) {
			margin = UIManager.getInsets(pp +"margin");
			b.setMargin(margin);
		}

		LookAndFeel.installColorsAndFont(b, pp +"background", pp +"foreground", pp +"font");
		Border border = UIManager.getBorder(pp +"border");
		// A border the application set is kept. Otherwise a look-and-feel border is swapped for the
		// flat border; only a non-UIResource border from UIManager is kept.
		if (b.getBorder() == null || b.getBorder() instanceof UIResource || b.getBorder() == GButtonUI.border)
			b.setBorder((border != null && !(border instanceof UIResource)) ? border : GButtonUI.border);

		Object rollover = UIManager.get(pp +"rollover");
		if (rollover != null)
			LookAndFeel.installProperty(b, "rolloverEnabled", rollover);
		LookAndFeel.installProperty(b, "iconTextGap", 4);
	}

	@Override public void update(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();

		int width = b.getWidth();
		int height = b.getHeight();
		// The corner arc is a sixth of the shorter side: a 40 by 28 day button gets 28/6 = 4.
		int arcHeight = (height<width?height:width) / 6;

		// The antialiasing hint is saved here and put back at the end, so later painting on this
		// Graphics is unaffected.
		Graphics2D g2 = (Graphics2D) g;
		// 保存圖形上下文中的抗鋸齒設置 g2:antialiasing
		Object aaOld = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		// 抗鋸齒
		if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON)
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The whole rectangle is first filled with the parent's colour, or white when
		// Swing.getParentBack gives null, so the rounded corners blend into the surroundings.
		Color gcolor = Swing.getParentBack(c);
		if (gcolor == null)
			gcolor = Color.white;
		g2.setColor(gcolor);
		g2.fillRect(0, 0, width, height); // 下一層凹層背景

		Color back = b.getBackground();
		if (back == null) // 按鈕凸層
			back = gcolor;
		// The rim is each channel at 7/8 with alpha kept: a face of 248 gives 217, and while
		// pressed this darker shape is all that shows.
		g2.setColor(gcolor = new Color(back.getRed() *7 /8, back.getGreen() *7 /8, back.getBlue() *7 /8, back.getAlpha())); // 陰暗
		g2.fillRoundRect(0, 0, width, height, arcHeight, arcHeight);
		if (!model.isPressed()) { // 按鈕凹層
			if (model.isRollover()) { // 游標移入
				// The rollover face is 15/16, so 248 gives 232; the face sits 1 pixel inside,
				// leaving the rim as a 1-pixel darker edge.
				g2.setColor(gcolor = new Color(back.getRed() *15 /16, back.getGreen() *15 /16, back.getBlue() *15 /16, back.getAlpha())); // 暗色
			} else {
				g2.setColor(gcolor = back);
			}
			g2.fillRoundRect(1, 1, width - 2, height - 2, arcHeight, arcHeight);
		}

		// interface
		Insets insets = b.getInsets();
		viewRect.x = insets.left;
		viewRect.y = insets.top;
		viewRect.width = width - (insets.right + viewRect.x);
		viewRect.height = height - (insets.bottom + viewRect.y);
		textRect.x = textRect.y = textRect.width = textRect.height = 0;
		iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
		if (model.isEnabled()) {
			Color fore = b.getForeground();
			// gcolor now holds the colour under the text; a null foreground, or one equal to it,
			// becomes black or white by luma weights 299, 587, 114 per mille: grey 248 gives 248,
			// over 127, so black, and orange 255,200,0 gives 193, also black.
			if (fore == null || fore.getRGB() == gcolor.getRGB())
				fore = (gcolor.getRed() *299 +gcolor.getGreen() *587 +gcolor.getBlue() *114) /1000 >127 ?Color.BLACK :Color.white;
			g2.setColor(fore); // 前景色
		} else {
			// Disabled text uses the look-and-feel colour, with the same brightness test choosing
			// dark or light gray when that colour is missing or matches the face.
			Color fore = UIManager.getColor("Button.disabledForeground");
			if (fore == null || fore.getRGB() == gcolor.getRGB())
				fore = (gcolor.getRed() *299 +gcolor.getGreen() *587 +gcolor.getBlue() *114) /1000 >127 ?Color.darkGray :Color.lightGray;
			g2.setColor(fore);
		}

		// ---------------------------------------------------------------
		// Icon and text are laid out first, then painted at their laid-out places.
		FontMetrics fm = b.getFontMetrics(g2.getFont());
		String text = b.getText();
		// layoutCompoundLabel fills iconRect and textRect inside viewRect and may shorten the text
		// to fit, so the returned string is what gets drawn; no gap is reserved when there is no
		// text.
		text = SwingUtilities.layoutCompoundLabel(b, fm, text, b.getIcon(), b.getVerticalAlignment(),
				b.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
				viewRect, iconRect, textRect,
				text == null ? 0 : b.getIconTextGap());
		Icon icon = b.getIcon();
		if (icon != null)
			b.getIcon().paintIcon(b, g2, iconRect.x, iconRect.y);

		if (text != null && !text.isEmpty()) { // 文字
			// HTML text carries a View stored under BasicHTML.propertyKey, which paints itself
			// into textRect.
			View view = (View) b.getClientProperty(BasicHTML.propertyKey);
			if (view != null)
				view.paint(g2, textRect);
			else {
				// Text hints come from the button's client properties; a changed hint is put back
				// after drawing, and an LCD contrast equal to the current one is left untouched.
				Object oldAAValue = null;
				Object oldLCValue = null;
				Object aaValue = b.getClientProperty(RenderingHints.KEY_TEXT_ANTIALIASING);
				Object lcValue = b.getClientProperty(RenderingHints.KEY_TEXT_LCD_CONTRAST);
				if (aaValue != null) {
					oldAAValue = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
					if (aaValue != oldAAValue) // 抗鋸齒
						g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, aaValue);
				}
				if (lcValue != null) {
					oldLCValue = g2.getRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST);
					if (lcValue.equals(oldLCValue))
						oldLCValue = null;
					else
						g2.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcValue);
					// @LCD設置
				}

				// drawString takes a baseline, so the font ascent is added to the top of textRect.
				g2.drawString(text, textRect.x, textRect.y + fm.getAscent());
				if (aaValue != oldAAValue)
					g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldAAValue);
				if (oldLCValue != null)
					g2.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, oldLCValue);
			}
		}

		// The focus mark is a dashed rectangle 3 pixels inside each edge.
		if (b.isFocusPainted() && b.hasFocus())
			// draw dashes rectangle
			BasicGraphicsUtils.drawDashedRect(g2, 3, 3, width - 6, height - 6);

		// 重設抗鋸齒
		if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON)
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aaOld);
	}
}
