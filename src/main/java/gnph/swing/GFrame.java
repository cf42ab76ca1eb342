/*
 * A JFrame with chainable wrappers for the default close operation and window decoration, and an
 * opaque setter that does nothing. Its size getters are routed through the IContainer getMinSize
 * family, while superMinSize and its siblings still give the plain JFrame sizes.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IContainer;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

public class GFrame extends JFrame implements IContainer<GFrame> {
	private static final long serialVersionUID = 1L;
	
	public GFrame() {
		super();
	}
	public GFrame(String title) {
		super(title);
	}
	public GFrame(GraphicsConfiguration gc) {
		super(gc);
	}
	public GFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}
	
	public GFrame exitOnClose() {
		// EXIT_ON_CLOSE ends the whole application when this frame closes, not just the window.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		return this;
	}
	public GFrame disposeOnClose() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		return this;
	}
	public GFrame doNothingOnClose() {
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		return this;
	}
	public GFrame undecorated(boolean undecorated) {
		// Frame.setUndecorated throws once the frame is displayable, so this must be called before
		// pack or setVisible.
		setUndecorated(undecorated);
		return this;
	}
	/**
	 * @param operation One of the following constants defined in WindowConstants:
	 * DO_NOTHING_ON_CLOSE, HIDE_ON_CLOSE, DISPOSE_ON_CLOSE, EXIT_ON_CLOSE.
	 */
	public GFrame defCloseOperation(int operation) {
		// JFrame rejects any other value with IllegalArgumentException.
		setDefaultCloseOperation(operation);
		return this;
	}
	
	@Override
	public GFrame opaque(boolean isOpaque) {
		return this;
	}
	
	public GFrame instance() {
		return this;
	}
	
	final public AppendField multiSize = new AppendField();
	public AppendField fd() {
		return multiSize;
	}
	public Dimension superMinSize() {
		return super.getMinimumSize();
	}
	public Dimension superPrefSize() {
		return super.getPreferredSize();
	}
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
