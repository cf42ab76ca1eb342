/*
 * An AWT Window, owned or ownerless, fitted to the IContainer fluent interface. instance() returns
 * itself and opaque ignores its argument. Sizes go through getMinSize, getPrefSize and getMaxSize,
 * with the super* methods exposing Window's own sizes.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IContainer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

public class Win extends Window implements IContainer<Win> {
	private static final long serialVersionUID = 1L;

	public Win() {
		// The cast is needed because a bare null would match both the Frame and the Window
		// constructors.
		super((Frame) null);
	}

	public Win(Window owner) {
		super(owner);
	}

	public Win(Frame owner) {
		super(owner);
	}

	public Win(Window owner, GraphicsConfiguration gc) {
		super(owner, gc);
	}

	@Override
	public Win opaque(boolean isOpaque) {
		return this;
	}

	@Override
	public Win instance() {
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
}
