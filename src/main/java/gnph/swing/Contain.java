/*
 * AWT container that can paint an opaque background, stamps an alignment on JComponent children as
 * they are added, and inserts a filler Comp between children when a gap is set. The filler's
 * orientation follows the BoxLayout axis: a fixed width for X_AXIS, a fixed height for Y_AXIS,
 * with optional color and cross-axis maximum. Size getters and setters go through the IContainer
 * interface and the AppendField fd, which also holds an optional value.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class Contain extends Container implements IContainer<Contain> {
	private static final long serialVersionUID = 1L;

	public Contain() {
	}

	/**
	 * Keeps the given object in the AppendField's value field.
	 */
	public Contain(Object value) {
		fd.value = value;
	}

	private boolean isOpaque;

	@Override
	public boolean isOpaque() {
		// True forces opacity; false falls back to Container.isOpaque, which is false for a
		// lightweight container.
		return isOpaque ? true : super.isOpaque();
	}

	@Override
	public Contain opaque(boolean isOpaque) {
		this.isOpaque = isOpaque;
		return this;
	}

	@Override
	public void paint(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paint(g);
	}

	/**
	 * -1 means unset; values outside 0..1 leave child alignments untouched.
	 */
	private float align = -1f;
	/**
	 * gapFix is the filler thickness along the axis, gapMax its maximum across the axis, gapBack
	 * its optional fill color; gapFix 0 or less adds no fillers.
	 */
	private int gapFix, gapMax;
	private Color gapBack;

	public Contain align(float align) {
		this.align = align;
		return this;
	}

	public Contain alignL() {
		align = 0f;
		return this;
	}

	public Contain alignC() {
		align = 0.5f;
		return this;
	}

	public Contain alignR() {
		align = 1f;
		return this;
	}

	/**
	 * Only the thickness changes, so gapMax keeps its earlier value, which is 0 if never set,
	 * limiting the filler's cross-axis size to 0.
	 */
	public Contain gap(int gapFix) {
		this.gapFix = gapFix;
		return this;
	}

	public Contain gap(int gapFix, Color gapBack) {
		this.gapFix = gapFix;
		this.gapBack = gapBack;
		// Integer.MAX_VALUE lets the filler stretch across the whole cross axis.
		gapMax = Integer.MAX_VALUE;
		return this;
	}

	public Contain gap(int gapFix, Color gapBack, int gapMax) {
		this.gapFix = gapFix;
		this.gapBack = gapBack;
		this.gapMax = gapMax;
		return this;
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// Alignment is applied only at add time, so calling align afterwards leaves existing
		// children as they are.
		if (align >= 0f && align <= 1f && comp instanceof JComponent) {
			JComponent jComp = (JComponent) comp;
			jComp.setAlignmentX(align);
			jComp.setAlignmentY(align);
		}

		// A filler precedes every child except the first, so three added buttons become button,
		// gap, button, gap, button; with an explicit index the filler goes in at that index and
		// the component then at the same index, ahead of the filler.
		if (gapFix > 0 && getComponentCount() != 0) {
			// Once a gap is set and a child exists, the layout must be a BoxLayout or this cast
			// throws ClassCastException.
			BoxLayout layout = (BoxLayout) getLayout();
			Comp filler = null;
			// LINE_AXIS and PAGE_AXIS match neither branch, so no filler is added for them.
			if (layout.getAxis() == BoxLayout.X_AXIS)
				filler = new Comp().fixW(gapFix).maxHeight(gapMax);
			else if (layout.getAxis() == BoxLayout.Y_AXIS)
				filler = new Comp().fixH(gapFix).maxWidth(gapMax);
			if (filler != null) {
				if (gapBack != null)
					filler.opaque(gapBack);
				// The filler goes straight to super.addImpl, so it gets no alignment and triggers
				// no filler of its own.
				super.addImpl(filler, constraints, index);
			}
		}
		super.addImpl(comp, constraints, index);
	}

	public Contain instance() {
		return this;
	}

	public final AppendField fd = new AppendField();

	@Override
	public AppendField fd() {
		return fd;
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
	 * Size getters delegate to the interface; superXxxSize gives Container's own layout-based
	 * sizes.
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
	 * Setters pass width and height to min, pref and max; a null size throws NullPointerException.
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
