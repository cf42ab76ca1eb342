/*
 * Groups radio-style buttons in a horizontal strip and exposes the selected one as a single value,
 * index or text. Every AbstractButton added to the container is registered in btnGroup by addImpl
 * and given whichever action and item listeners were stored earlier, so listeners set before or
 * after the buttons are added reach them all. Each query walks btnGroup's buttons in insertion
 * order and uses the first selected one. Value lookups require the buttons to implement
 * IAbstractButton.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IAbstractButton;
import gnph.swing.abs.IJComponent;
import gnph.swing.event.RadioActLsner;
import gnph.swing.event.RadioChangeLsner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class Radios extends JComponent implements IJComponent<Radios> {
	private static final long serialVersionUID = 1L;
	public BtnGroup btnGroup = new BtnGroup();

	public Radios() {
		super();
	}

	public Radios(Component... btns) {
		super();
		// Lays out left to right before adding, so the given components land in one row.
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.adds(btns);
	}

	/**
	 * Returns the IAbstractButton value of the first selected button, or null when none is
	 * selected or the group is empty; a selected button not implementing IAbstractButton raises
	 * ClassCastException.
	 */
	public Object value() {
		Vector<AbstractButton> btns = btnGroup.btns();
		for (AbstractButton btn : btns) {
			if (btn.isSelected())
				return ((IAbstractButton) btn).value();
		}
		return null;
	}

	/**
	 * The first button holding this value, ticked or not, is selected. If none matches, or the
	 * value is null, the selection stays as it is.
	 */
	public void setValue(Object value) {
		Vector<AbstractButton> btns = btnGroup.btns();
		for (AbstractButton btn : btns) {
			if (value != null && value.equals(((IAbstractButton) btn).fd().value)) {
				btn.setSelected(true);
				return;
			}
		}
	}

	public String getText() {
		Vector<AbstractButton> btns = btnGroup.btns();
		for (AbstractButton btn : btns) {
			if (btn.isSelected())
				return btn.getText();
		}
		return null;
	}

	/**
	 * Position in btnGroup's insertion order of the first selected button: with buttons A, B, C
	 * and B selected this gives 1, and -1 if nothing is selected.
	 */
	public int getIdx() {
		Vector<AbstractButton> btns = btnGroup.btns();
		for (int i = 0 ; i < btns.size() ; i++) {
			if (btns.elementAt(i).isSelected())
				return i ;
		}
		return -1;
	}

	public Radios idx(int idx) {
		// Selects by position; an index outside 0..size-1 throws from Vector.elementAt.
		AbstractButton ab = btnGroup.btns().elementAt(idx);
		ab.setSelected(true);
		return this;
	}

	private ActionListener actLsn;
	public Radios act(ActionListener actLsn) {
		// Adds the listener to every current button and keeps it so addImpl attaches it to buttons
		// added later; a second call adds the new listener to existing buttons without removing
		// the first, but only the newest is given to later buttons.
		this.actLsn = actLsn;
		Vector<AbstractButton> btns = btnGroup.btns();
		for (AbstractButton btn : btns ) {
			( btn ).addActionListener(actLsn);
		}
		return this;
	}

	private ItemListener itemLsn;

	public Radios change(ItemListener itemLsn) {
		this.itemLsn = itemLsn;
		Vector<AbstractButton> btns = btnGroup.btns();
		for (AbstractButton btn : btns ) {
			btn.addItemListener(itemLsn);
		}
		return this;
	}

	/** passes self and value */
	public Radios act(RadioActLsner lsn) {
		// Adapts to an ActionListener that reports the source event, this group and the source
		// button's IAbstractButton value.
		return act(b-> lsn.actionPerformed(b, Radios.this, ((IAbstractButton)b.getSource()).value() ));
	}

	/** passes self and value */
	public Radios change(RadioChangeLsner lsn) {
		// Only SELECTED events reach lsn, so the item event for a button being deselected is
		// ignored.
		return change(b-> {if (b.getStateChange() == ItemEvent.SELECTED)
			lsn.itemStateChanged(Radios.this, ((IAbstractButton)b.getSource()).value());
		});
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Forwards the flag to each button, which is what greys out the choices.
		Vector<AbstractButton> btns = btnGroup.btns();
		for (AbstractButton btn : btns ) {
			btn.setEnabled(enabled);
		}
	}

	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	public Radios editable(boolean editable) {
		setEnabled(editable);
		return this;
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		super.addImpl(comp, constraints, index);
		// Non-button children are added to the container only; buttons also join the group and
		// pick up the stored listeners.
		if (comp instanceof AbstractButton) {
			AbstractButton btn = (AbstractButton) comp;
			this.btnGroup.add(btn);
			if (this.actLsn != null)
				btn.addActionListener(this.actLsn);
			if (this.itemLsn != null)
				btn.addItemListener(this.itemLsn);
		}
	}

	@Override
	public void removeAll() {
		super.removeAll();
		// A fresh group drops the removed buttons from value(), getIdx() and getText(); the stored
		// listeners are kept for buttons added afterwards.
		this.btnGroup = new BtnGroup();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Without a UI delegate the background is filled by hand when opaque, so the strip is not
		// left unpainted.
		if (ui != null)
			super.paintComponent(g);
		else if (this.isOpaque()) {
			g.setColor(this.getBackground());
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
	}
	@Override
	public Radios instance() {
		return this;
	}

	public final AppendField multiSize = new AppendField();

	@Override
	public AppendField fd() { return multiSize; }

	/**
	 * Expose the inherited JComponent sizes, which the get...Size overrides below hide behind
	 * getMinSize(), getPrefSize() and getMaxSize().
	 */
	@Override
	public Dimension superMinSize() { return super.getMinimumSize(); }

	@Override
	public Dimension superPrefSize() { return super.getPreferredSize(); }

	@Override
	public Dimension superMaxSize() { return super.getMaximumSize(); }

	@Override
	public Dimension getMinimumSize() { return getMinSize(); }

	@Override
	public Dimension getPreferredSize() { return getPrefSize(); }

	@Override
	public Dimension getMaximumSize() { return getMaxSize(); }
}
