/*
 * A JDialog with chainable setters for the close action and for an alignment that is stamped on
 * each JComponent added afterwards. The alignment waits in align until addImpl, which every add
 * call passes through, applies it to the child. Size getters are routed to the IContainer
 * getMinSize family, while superMinSize and its siblings give the plain JDialog sizes.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IContainer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class GDialog extends JDialog implements IContainer<GDialog> {
	private static final long serialVersionUID = 1L;
	
	public GDialog() {
		super();
	}
	public GDialog(Frame owner) {
		super(owner);
	}
	public GDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}
	public GDialog(Frame owner, String title) {
		super(owner, title);
	}
	public GDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}
	public GDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
	}
	public GDialog(Dialog owner) {
		super(owner);
	}
	public GDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}
	public GDialog(Dialog owner, String title) {
		super(owner, title);
	}
	public GDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}
	public GDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
	}
	public GDialog(Window owner) {
		super(owner);
	}
	public GDialog(Window owner, Dialog.ModalityType modalityType) {
		super(owner, modalityType);
	}
	public GDialog(Window owner, String title) {
		super(owner, title);
	}
	public GDialog(Window owner, String title, Dialog.ModalityType modalityType) {
		super(owner, title, modalityType);
	}
	public GDialog(Window owner, String title, Dialog.ModalityType modalityType, GraphicsConfiguration gc) {
		super(owner, title, modalityType, gc);
	}
	
	public GDialog exitOnClose() {
		// A JDialog takes no EXIT_ON_CLOSE, so it is disposed and closing it exits, as a JFrame's does.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// windowClosing listeners run before the default close action, so the process ends with
		// status 0 before the dispose is reached. Each call to this method adds one more listener.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		return this;
	}
	public GDialog disposeOnClose() {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		return this;
	}
	
	/**
	 * A negative value means unset. Only values from 0 to 1 are applied, and a new value affects
	 * only components added after it is set.
	 */
	private float align = -1;
	public GDialog align(float align) {
		this.align = align;
		return this;
	}
	public GDialog alignL() {
		align = .0f;
		return this;
	}
	public GDialog alignC() {
		align = .5f;
		return this;
	}
	public GDialog alignR() {
		align = 1f;
		return this;
	}
	
	@Override
	public GDialog opaque(boolean isOpaque) {
		return this;
	}
	
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// For example, after alignC each later JComponent child gets 0.5 on both axes; plain AWT
		// components are left as they are. The alignment is set before super.addImpl, which may
		// forward the child to the content pane.
		if (align >= 0 && align <= 1 && comp instanceof JComponent) {
			JComponent jComp = (JComponent) comp;
			jComp.setAlignmentX(align);
			jComp.setAlignmentY(align);
		}
		super.addImpl(comp, constraints, index);
	}
	
	public GDialog instance() {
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
