/*
 * A combo box over a SelBoxModel of VT items whose selection is read and written through each
 * item's value. Items enter either through the model or straight into its objs Vector via items().
 * The second path announces nothing until an interval event is fired. Before clearing the model,
 * the code nulls selectedItemReminder, which the intervalRemoved override compares with the
 * model's selection.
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

public class VTSelBox extends JComboBox<VT> implements IJComponent<VTSelBox> {
	private static final long serialVersionUID = 1L;

	public VTSelBox() {
		super(new SelBoxModel());
	}

	public VTSelBox(int maxRowCnt) {
		super(new SelBoxModel());
		setMaximumRowCount(maxRowCnt);
	}

	public VTSelBox(VT... items) {
		super(new SelBoxModel(items));
	}

	public VTSelBox(Vector<VT> items) {
		super(new SelBoxModel(items));
	}

	public VTSelBox(Collection<VT> items) {
		super(new SelBoxModel(items));
	}

	public VTSelBox act(ActionListener val) {
		addActionListener(val);
		return this;
	}

	public Object value() {
		VT item = getSelectedItem();
		return item == null ? null : item.value;
	}

	public String getSTR() {
		VT item = getSelectedItem();
		// Returns an empty string when nothing is selected or the value is null. By contrast,
		// getText returns null when nothing is selected and returns "" only for a null text.
		return item != null && item.value != null ? item.value.toString() : "";
	}

	public String getText() {
		VT item = getSelectedItem();
		if (item == null)
			return null;
		else
			return item.text == null ? "" : item.text.toString();
	}

	public void setValue(Object value) {
		// Selects the first item whose value equals the argument, with null matching the first
		// null value. With no match, the selection stays unchanged.
		if (value == null) {
			for (int i = 0; i < dataModel.getSize(); i++) {
				VT item = dataModel.getElementAt(i);
				if (item.value == null) {
					super.setSelectedItem(item);
					return;
				}
			}
			return;
		}
		for (int i = 0; i < dataModel.getSize(); i++) {
			VT item = dataModel.getElementAt(i);
			if (value.equals(item.value)) {
				super.setSelectedItem(item);
				return;
			}
		}
	}

	public VTSelBox setIdx(int anIndex) {
		setSelectedIndex(anIndex);
		return this;
	}

	/**
	 * An index of -1 clears the selection and an in-range index selects that item. Any other index
	 * is ignored rather than raising an exception.
	 */
	public void setSelectedIndex(int anIndex) {
		int size = dataModel.getSize();
		if (anIndex == -1) {
			setSelectedItem(null);
		} else if (anIndex > -1 && anIndex < size) {
			setSelectedItem(dataModel.getElementAt(anIndex));
		}
	}

	public void fireAdded() {
		model().fireIntervalAdded();
	}

	public void removeAllItems() {
		// Nulled first so that, if the model ends with no selection, intervalRemoved sees no
		// difference and announces no selection change.
		selectedItemReminder = null;
		((SelBoxModel) dataModel).removeAllElements();
	}

	@SuppressWarnings("unchecked")
	public SelBoxModel<VT> model() {
		return ((SelBoxModel<VT>) dataModel);
	}

	public Vector<VT> items() {
		return (((SelBoxModel<VT>) dataModel).objs);
	}

	public VTSelBox setItem(Object value, String text) {
		selectedItemReminder = null;
		model().removeAllElements();
		model().addElement(new VT(value, text));
		return this;
	}

	public VTSelBox setItems(Collection<VT> items) {
		selectedItemReminder = null;
		model().removeAllElements();
		model().addAll(items);
		return this;
	}

	/**
	 * Appends to the model's Vector directly, so nothing is announced. fireAdded can follow it.
	 */
	public VTSelBox addElement(Object value, String text) {
		items().addElement(new VT(value, text));
		return this;
	}

	public VTSelBox addItem(Object value, String text) {
		model().addElement(new VT(value, text));
		return this;
	}

	public VTSelBox addItems(Collection<VT> items) {
		model().addAll(items);
		return this;
	}

	public VTSelBox addItems(int index, Collection<VT> items) {
		model().addAll(index, items);
		return this;
	}

	public VTSelBox setMaps(Collection<? extends java.util.Map> maps) {
		selectedItemReminder = null;
		model().removeAllElements();
		// Returning here on empty input avoids firing the range 0 to -1.
		if (maps.isEmpty())
			return this;
		for (java.util.Map map : maps) {
			items().addElement(new VT(map));
		}
		// Sends one event for all rows: three maps give fireIntervalAdded(0, 2).
		model().fireIntervalAdded(0, items().size() - 1);
		return this;
	}

	public VTSelBox addMaps(Collection<? extends java.util.Map> maps) {
		if (maps.isEmpty())
			return this;
		// The old size is the first new index: 5 existing items plus 2 maps give
		// fireIntervalAdded(5, 6).
		int start = items().size();
		for (java.util.Map map : maps) {
			items().addElement(new VT(map));
		}
		model().fireIntervalAdded(start, items().size() - 1);
		return this;
	}

	public VTSelBox maxRowCnt(int count) {
		setMaximumRowCount(count);
		return this;
	}

	@Override
	public void setEditable(boolean editable) {
		// Maps editability onto the enabled state, so setEditable(false) and editable(false)
		// disable the whole box.
		setEnabled(editable);
	}

	public VTSelBox editable(boolean editable) {
		setEnabled(editable);
		return this;
	}

	public VT getSelectedItem() {
		return (VT) dataModel.getSelectedItem();
	}

	public void intervalRemoved(ListDataEvent e) {
		// A selection change is announced only when the model's selected item differs from the
		// remembered one.
		if (selectedItemReminder != dataModel.getSelectedItem()) {
			selectedItemChanged();
		}
	}

	/**
	 * Only delegates to super, but is declared public, so JComponent's protected method can be
	 * called from outside.
	 */
	public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		return super.processKeyBinding(ks, e, condition, pressed);

	}

	@Override
	public VTSelBox instance() {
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
