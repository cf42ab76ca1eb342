/*
 * A JLabel that joins the toolkit's IJComponent scheme: its value is its text, and Swing's size
 * queries go through the interface. The three size getters call the interface's getMinSize,
 * getPrefSize and getMaxSize. superMinSize, superPrefSize and superMaxSize give access to JLabel's
 * own sizes, which those overrides otherwise hide.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Dimension;

import javax.swing.JLabel;

/** Label whose value is its text. */
public class GLabel extends JLabel implements IJComponent<GLabel> {

	private static final long serialVersionUID = 1L;

	public GLabel() {
		super();
	}

	public GLabel(String text) {
		super(text);
	}

	public GLabel alignC() {
		setHorizontalAlignment(JLabel.CENTER);
		return this;
	}

	@Override public Object value() {
		return getText();
	}

	/** null is shown as an empty text. */
	@Override public void setValue(Object value) {
		// The value does not survive a round trip: setValue(null) makes value() return "", and
		// setValue(7) makes it return the String "7".
		setText(value == null ? "" : value.toString());
	}

	// ---------------------------------------------------------------
	@Override public GLabel instance() {
		return this;
	}

	/**
	 * Each label owns exactly one AppendField, and fd() always hands back this same object.
	 */
	public final AppendField multiSize = new AppendField();

	@Override public AppendField fd() {
		return multiSize;
	}

	@Override public Dimension superMinSize() {
		return super.getMinimumSize();
	}

	@Override public Dimension superPrefSize() {
		return super.getPreferredSize();
	}

	@Override public Dimension superMaxSize() {
		return super.getMaximumSize();
	}

	/**
	 * Layout managers call these three getters, so routing them through the interface is what lets
	 * its size settings, such as fix(60, 8), take effect.
	 */
	@Override public Dimension getMinimumSize() {
		return getMinSize();
	}

	@Override public Dimension getPreferredSize() {
		return getPrefSize();
	}

	@Override public Dimension getMaximumSize() {
		return getMaxSize();
	}
}
