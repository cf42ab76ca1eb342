/*
 * A JTabbedPane whose setters and add overloads return the pane itself, so calls can be chained.
 * The standard size getters delegate to getMinSize, getPrefSize and getMaxSize from IJComponent,
 * which is given the multiSize field through fd(). The superMinSize, superPrefSize and
 * superMaxSize methods expose the JTabbedPane sizes without going back through those overrides.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class TabbedPane extends JTabbedPane implements IJComponent<TabbedPane> {
	private static final long serialVersionUID = 1L;

	public TabbedPane() {}

	public TabbedPane(int tabPlacement) {
		super(tabPlacement);
	}

	public TabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
	}




	public TabbedPane changed(ChangeListener l) {
		this.addChangeListener(l);
		return this;
	}

	public TabbedPane tabPlace(int tabPlace) {
		this.setTabPlacement(tabPlace);
		return this;
	}

	public TabbedPane tabLeft() {
		this.setTabPlacement(JTabbedPane.LEFT);
		return this;
	}

	public TabbedPane tabRight() {
		this.setTabPlacement(JTabbedPane.RIGHT);
		return this;
	}



	/**
	 * The return type is narrowed to TabbedPane for chaining. JTabbedPane.add(Component) adds a
	 * tab titled with the component's name.
	 */
	@Override
	public TabbedPane add(Component comp) {
		super.add(comp);
		return this;
	}

	@Override
	public TabbedPane add(Component comp, int idx) {
		super.add(comp, idx);
		return this;
	}

	@Override
	public TabbedPane add(String title, Component comp) {
		super.add(title, comp);
		return this;
	}



	/** title of the selected tab */
	public String getTitle() {
		// With no tab selected the index is -1, which getTitleAt rejects with
		// IndexOutOfBoundsException.
		return this.getTitleAt(this.getSelectedIndex());
	}



	@Override
	public TabbedPane instance() {
		return this;
	}

	/**
	 * The field is final, so fd() always hands out the same AppendField for this pane.
	 */
	public final AppendField multiSize = new AppendField();
	@Override
	public AppendField fd() {
		return this.multiSize;
	}
	@Override
	public Dimension superMinSize() {
		// Calls super directly, because getMinimumSize is overridden here and calling it would
		// loop back into getMinSize.
		return super.getMinimumSize();
	}
	@Override
	public Dimension superPrefSize() {
		return super.getPreferredSize();
	}
	@Override
	public Dimension superMaxSize() {
		return super.getMaximumSize();
	}
	@Override
	public Dimension getMinimumSize() {
		// Every layout query for the minimum size goes through the interface logic instead of
		// JTabbedPane's.
		return this.getMinSize();
	}
	@Override
	public Dimension getPreferredSize() {
		return this.getPrefSize();
	}
	@Override
	public Dimension getMaximumSize() {
		return this.getMaxSize();
	}

}
