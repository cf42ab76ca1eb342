/*
 * A JCheckBox that carries an arbitrary value, which value() reports only while the box is
 * selected, and that draws a CheckIcon whenever it is given no icon. Its size getters are routed
 * to the getMinSize family of IAbstractButton, while superMinSize and its siblings still return
 * the plain JCheckBox sizes.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IAbstractButton;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class GCheckBox extends JCheckBox implements IAbstractButton<GCheckBox> {
	private static final long serialVersionUID = 1L;
	
	public GCheckBox() {
		super();
	}
	public GCheckBox(String text) {
		super(text);
	}
	public GCheckBox(Icon icon) {
		super(icon);
	}
	public GCheckBox(String text, boolean selected) {
		super(text, selected);
	}
	public GCheckBox(Icon icon, boolean selected) {
		super(icon, selected);
	}
	public GCheckBox(boolean selected) {
		super(null, null, selected);
	}
	public GCheckBox(Object value, String text) {
		super(text);
		// Field initializers run after super() returns, so multiSize exists here, though not yet
		// inside init, which the superclass constructor calls.
		multiSize.value = value;
	}
	public GCheckBox(Object value, String text, boolean selected) {
		super(text, selected);
		multiSize.value = value;
	}
	public GCheckBox(Action act) {
		super(act);
	}
	
	public Object value() {
		// An unselected box yields null, whatever value it holds.
		return model.isSelected() ? multiSize.value : null;
	}
	
	@Override
	protected void init(String text, Icon icon) {
		// Every JCheckBox constructor reaches init. Those given no icon, including the Action and
		// boolean ones, get a CheckIcon bound to this box.
		if (icon == null) {
			icon = new CheckIcon(this);
		}
		super.init(text, icon);
	}
	
	public GCheckBox instance() {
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
