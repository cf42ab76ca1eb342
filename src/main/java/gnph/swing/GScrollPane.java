/*
 * A JScrollPane built around one view component, joined to the toolkit's IJComponent scheme in the
 * same way as the other wrapped controls. Swing's size getters are answered by the interface.
 * superMinSize, superPrefSize and superMaxSize reach JScrollPane's own sizes, which those
 * overrides hide.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

public class GScrollPane extends JScrollPane implements IJComponent<GScrollPane> {

	private static final long serialVersionUID = 1L;

	public GScrollPane(Component view) {
		super(view);
	}

	/** Unit increment of both scroll bars. */
	public GScrollPane incre(int increment) {
		// Both bars get the same pixel step for arrow clicks; the pane is returned so the call can
		// be chained.
		getVerticalScrollBar().setUnitIncrement(increment);
		getHorizontalScrollBar().setUnitIncrement(increment);
		return this;
	}

	// ---------------------------------------------------------------
	@Override public GScrollPane instance() {
		return this;
	}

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
