/*
 * Wraps JComboBox around a SelBoxModel, whose public item Vector and selection this class reads
 * and replaces through fluent setters. Replacing the item list clears JComboBox's remembered
 * selection and the model's selection together, so the removal raises no selection-change event,
 * and the model's whole-list add notification then selects the first item. Sizes are routed
 * through the IJComponent getMinSize, getPrefSize and getMaxSize methods.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.KeyStroke;
import javax.swing.event.ListDataEvent;

/**
 * SelBox sub-classes Swing's JComboBox.<br>
 * <br>
 * It uses a SelBoxModel, which keeps its items in a Vector<E>.<br>
 */
public class SelBox<E> extends JComboBox<E> implements IJComponent<SelBox<E>> {

	private static final long serialVersionUID = 1L;

	//////// Constructors ////////
	/** construct an empty JComboBox <E> model */
	public SelBox() {
		super(new SelBoxModel<E>());
	}

	/** construct an empty JComboBox <E> model with visible rows set */
	public SelBox(int maxRowCnt) {
		super(new SelBoxModel<E>());
		setMaximumRowCount(maxRowCnt);
	}

	/** construct a JComboBox <E> model with an array of objects */
	@SafeVarargs
	public SelBox(E... items) {
		super(new SelBoxModel<E>(items));
	}

	/** construct a JComboBox <E> model supplied items vector */
	public SelBox(Vector<E> items) {
		super(new SelBoxModel<E>(items));
	}
	/** construct a JComboBox <E> model supplied items collection */
	public SelBox(Collection<E> items) {
		super(new SelBoxModel<E>(items));
	}

	public SelBox<E> act(ActionListener val) {
		this.addActionListener(val);
		return this;
	}

	@Override
	public E value() {
		return this.getSelectedItem();
	}

	public void setValue(Object value) {
		this.setSelectedItem(value);
	}

	public SelBox<E> setIdx(int anIndex) {
		this.setSelectedIndex(anIndex);
		return this;
	}

	@Override
	public void setSelectedIndex(int anIndex) {
		// Unlike JComboBox, an index outside -1..size-1 is ignored instead of throwing: with 3
		// items, setSelectedIndex(5) leaves the selection as it was.
		int size = dataModel.getSize();
		if ( anIndex == -1) {
			setSelectedItem(null);
		} else if ( anIndex > -1 && anIndex < size) {
			setSelectedItem(dataModel.getElementAt(anIndex));
		}
	}


	public void fireAdded() {
		// Reports the whole list as added, which makes the model select the first item if nothing
		// is selected; use after changing items() directly.
		this.model().fireIntervalAdded();
	}

	public void removeAllItems() {
		// Nulling the reminder first means intervalRemoved sees no difference once the model
		// clears its selection, so no deselection event fires.
		selectedItemReminder = null;
		this.model().removeAllElements();
	}

	@SuppressWarnings("unchecked")
	public SelBoxModel<E> model() {
		return (SelBoxModel<E>) dataModel;
	}

	@SuppressWarnings("unchecked")
	public Vector<E> items() {
		// Returns the model's own Vector; changes made to it send no list events until fireAdded()
		// is called.
		return ((SelBoxModel<E>) dataModel).objs;
	}

	public SelBox<E> setItem(E item) {
		selectedItemReminder = null;
		this.model().removeAllElements();
		// With the list just emptied, this add covers index 0 to 0 of a one-item list, so the
		// model selects item.
		this.model().addElement(item);
		return this;
	}
	public SelBox<E> setItems(Collection<E> items) {
		selectedItemReminder = null;
		this.model().removeAllElements();
		// Starting from an empty list the add spans 0..size-1 and the first item becomes selected;
		// an empty collection adds nothing and leaves no selection.
		this.model().addAll(items);
		return this;
	}
	public SelBox<E> addItems(Collection<E> items) {
		this.model().addAll(items);
		return this;
	}
	public SelBox<E> addItems(int index, Collection<E> items) {
		// Throws ArrayIndexOutOfBoundsException unless 0 <= index <= current size.
		this.model().addAll(index, items);
		return this;
	}

	public SelBox<E> maxRowCnt(int count) {
		this.setMaximumRowCount(count);
		return this;
	}
	public SelBox<E> canType() {
		this.setEditable(true);
		return this;
	}
	public SelBox<E> editable(boolean editable) {
		// Enables or disables the whole box; canType() is what allows typing.
		this.setEnabled(editable);
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public E getSelectedItem() {
		return (E) dataModel.getSelectedItem();
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
		// Fires the selection change only when removal moved the model's selection away from the
		// remembered item, compared by identity.
		if (selectedItemReminder != dataModel.getSelectedItem()) {
			selectedItemChanged();
		}
	}

	@Override
	public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		// Widens the inherited protected method to public without changing what it does.
		return super.processKeyBinding(ks, e, condition, pressed);
	}


	@Override
	public SelBox<E> instance() {
		return this;
	}

	public final AppendField multiSize = new AppendField();

	@Override
	public AppendField fd() { return multiSize; }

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
