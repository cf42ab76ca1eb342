/*
 * Adapts a plain AWT Frame to the same fluent IContainer scheme as the Swing wrappers. It keeps
 * its own AppendField, exposes the inherited sizes through the super* methods and answers size
 * queries through the interface.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IContainer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;

public class Fram extends Frame implements IContainer<Fram> {

	private static final long	serialVersionUID	= 1L;

	public Fram() {
		super();
	}

	public Fram(String title) {
		super(title);
	}

	public Fram(GraphicsConfiguration gc) {
		super(gc);
	}

	public Fram(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}

	// ---------------------------------------------------------------
	public Fram undecorated(boolean undecorated) {
		setUndecorated(undecorated);
		return this;
	}

	/**
	 * The flag is ignored and only this is returned, so opaque can still appear in a call chain.
	 */
	@Override public Fram opaque(boolean isOpaque) {
		return this;
	}

	// ---------------------------------------------------------------
	@Override public Fram instance() {
		return this;
	}

	public final AppendField multiSize = new AppendField();

	@Override public AppendField fd() {
		return multiSize;
	}

	/**
	 * The inherited sizes stay reachable only here, because the overrides below replace
	 * getMinimumSize and its siblings.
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
