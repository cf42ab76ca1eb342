/*
 * Lightweight AWT component that can be forced opaque to fill its bounds with the background
 * color, with size handling routed through IComponent and its AppendField. Contain creates these
 * as gap fillers between children.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class Comp extends Component implements IComponent<Comp> {
	private static final long serialVersionUID = 1L;

	/**
	 * True forces opacity; false defers to Component.isOpaque, which is false for a lightweight
	 * component like this one.
	 */
	private boolean isOpaque;

	@Override
	public boolean isOpaque() {
		return isOpaque ? true : super.isOpaque();
	}

	@Override
	public Comp opaque(boolean isOpaque) {
		this.isOpaque = isOpaque;
		return this;
	}

	@Override
	public void paint(Graphics g) {
		// Background is filled over the whole bounds before super.paint, so anything painted by
		// super lands on top.
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paint(g);
	}

	public Comp instance() {
		return this;
	}

	/**
	 * The AppendField returned by fd() for this component.
	 */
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
	 * Size getters delegate to the interface, while superXxxSize gives Component's own sizes.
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
