/*
 * Swing component that lays its children out as CardLayout cards and wraps the layout's navigation
 * calls in chainable methods returning this. Children added while an alignment in 0..1 is set get
 * that X and Y alignment. Size getters and setters are routed through the IJComponent interface
 * and the AppendField returned by fd(), while the superXxxSize methods expose JComponent's own
 * computed sizes. Painting fills the background itself when no UI delegate is installed.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class CardComp extends JComponent implements IJComponent<CardComp> {
	private static final long serialVersionUID = 1L;

	public CardComp() {
		setLayout(new CardLayout());
	}

	/**
	 * The cast depends on the layout still being the CardLayout set in the constructor; after
	 * setLayout with another layout, this and the other navigation methods throw
	 * ClassCastException.
	 */
	public CardComp show(String name) {
		((CardLayout) getLayout()).show(this, name);
		return this;
	}

	public CardComp first() {
		((CardLayout) getLayout()).first(this);
		return this;
	}

	public CardComp last() {
		((CardLayout) getLayout()).last(this);
		return this;
	}

	public CardComp next() {
		((CardLayout) getLayout()).next(this);
		return this;
	}

	public CardComp previous() {
		((CardLayout) getLayout()).previous(this);
		return this;
	}

	public CardComp add(Component comp) {
		super.add(comp);
		return this;
	}

	public CardComp add(Component comp, int idx) {
		super.add(comp, idx);
		return this;
	}

	/**
	 * The name becomes the CardLayout constraint that show(name) later looks up.
	 */
	public CardComp add(String name, Component comp) {
		super.add(name, comp);
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A plain JComponent normally has no UI delegate, so without the else branch an opaque
		// card panel would leave its background unpainted.
		if (ui != null)
			super.paintComponent(g);
		else if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	/**
	 * -1 means unset; any value outside 0..1 leaves child alignments as they are.
	 */
	private float align = -1f;

	public CardComp align(float align) {
		this.align = align;
		return this;
	}

	public CardComp alignL() {
		align = 0f;
		return this;
	}

	public CardComp alignC() {
		align = 0.5f;
		return this;
	}

	public CardComp alignR() {
		align = 1f;
		return this;
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// Alignment is stamped on each JComponent child as it is added, so changing align later
		// does not touch children already added.
		if (align >= 0f && align <= 1f && comp instanceof JComponent) {
			JComponent jComp = (JComponent) comp;
			jComp.setAlignmentX(align);
			jComp.setAlignmentY(align);
		}
		super.addImpl(comp, constraints, index);
	}

	@Override
	public CardComp instance() {
		return this;
	}

	public final AppendField multiSize = new AppendField();

	@Override
	public AppendField fd() {
		return multiSize;
	}

	@Override
	public Dimension superMinSize() {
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

	/**
	 * The size getters delegate to the interface's getMinSize, getPrefSize and getMaxSize; the
	 * superXxxSize methods above give the inherited sizes without passing through these overrides.
	 */
	@Override
	public Dimension getMinimumSize() {
		return getMinSize();
	}

	@Override
	public Dimension getPreferredSize() {
		return getPrefSize();
	}

	@Override
	public Dimension getMaximumSize() {
		return getMaxSize();
	}

	/**
	 * The setters hand width and height to min, pref and max instead of JComponent's setters; a
	 * null size throws NullPointerException.
	 */
	@Override
	public void setMinimumSize(Dimension size) {
		min(size.width, size.height);
	}

	@Override
	public void setPreferredSize(Dimension size) {
		pref(size.width, size.height);
	}

	@Override
	public void setMaximumSize(Dimension size) {
		max(size.width, size.height);
	}
}
