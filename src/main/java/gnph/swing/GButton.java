/*
 * Adapts JButton to the fluent IAbstractButton scheme, adding change-listener chaining and a
 * centred alignment on both axes, with size queries routed through the interface and the inherited
 * sizes kept reachable through the super* methods.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IAbstractButton;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ChangeListener;

/** 覆寫了文字, 圖示, 外掛 */
public class GButton extends JButton implements IAbstractButton<GButton> {

	private static final long serialVersionUID = 1L;

	public GButton() {
		super();
	}

	public GButton(String text) {
		super(text);
	}

	// ---------------------------------------------------------------
	/** 改變事件 */
	public GButton change(ChangeListener l) {
		// Change events fire on every button model change, such as rollover, arming or pressing,
		// not only on clicks.
		addChangeListener(l);
		return this;
	}

	// ---------------------------------------------------------------
	@Override
	protected void init(String text, Icon icon) {
		// A null text or icon is skipped rather than set, and updateUI then installs the
		// look-and-feel delegate.
		if (text != null)
			setText(text);
		if (icon != null)
			setIcon(icon);
		updateUI();

		// A centred alignment on both axes keeps the button centred in box layouts.
		setAlignmentX(CENTER_ALIGNMENT);
		setAlignmentY(CENTER_ALIGNMENT);
	}

	// ---------------------------------------------------------------
	@Override public GButton instance() {
		return this;
	}

	public final AppendField multiSize = new AppendField();

	@Override public AppendField fd() {
		return multiSize;
	}

	/**
	 * The inherited sizes are exposed here because the overrides below replace getMinimumSize and
	 * its siblings.
	 */
	@Override public Dimension superMinSize() {
		return super.getMinimumSize();
	}

	@Override public Dimension superPrefSize() {
		return super.getPreferredSize();
	}

	@Override public Dimension superMaxSize() {
		return super.getMaximumSize();
	}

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
