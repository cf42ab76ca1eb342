/*
 * Generic JComboBox with chainable methods for listeners, row count, editability and selection,
 * and value get and set through the IJComponent interface. Its min, preferred and max size getters
 * go through the interface and the AppendField returned by fd(), while superXxxSize exposes
 * JComboBox's own sizes.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> implements IJComponent<ComboBox<E>> {
	private static final long serialVersionUID = 1L;

	public ComboBox() {
	}

	public ComboBox(int maxRowCnt) {
		setMaximumRowCount(maxRowCnt);
	}

	@SafeVarargs
	public ComboBox(E... items) {
		super(items);
	}

	public ComboBox(Vector<E> items) {
		super(items);
	}

	/**
	 * The collection is copied into a new Vector, from which JComboBox builds its default model.
	 */
	public ComboBox(Collection<E> items) {
		super(new Vector<E>(items));
	}

	public ComboBox<E> act(ActionListener val) {
		addActionListener(val);
		return this;
	}

	public ComboBox<E> change(ItemListener val) {
		addItemListener(val);
		return this;
	}

	@Override
	public E value() {
		// With an editable box the selected item can be the editor's text, so the result need not
		// be one of the list items.
		return (E) getSelectedItem();
	}

	@Override
	public void setValue(Object value) {
		// For a non-editable box a value not present in the model leaves the selection unchanged;
		// an editable box keeps it as typed text.
		setSelectedItem(value);
	}

	public ComboBox<E> setIdx(int anIndex) {
		setSelectedIndex(anIndex);
		return this;
	}

	public DefaultComboBoxModel<E> model() {
		// Raw cast that holds while the model is the DefaultComboBoxModel the JComboBox
		// constructors create; after setModel with another model type it throws
		// ClassCastException.
		return (DefaultComboBoxModel) dataModel;
	}

	/**
	 * Sets how many rows the popup list shows before scrolling.
	 */
	public ComboBox<E> maxRowCnt(int count) {
		setMaximumRowCount(count);
		return this;
	}

	public ComboBox<E> editable(boolean editable) {
		setEditable(editable);
		return this;
	}

	@Override
	public ComboBox<E> instance() {
		return this;
	}

	/**
	 * The AppendField returned by fd(), holding this box's settings for the interface's size
	 * methods.
	 */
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

	/**
	 * Unlike CardComp, only the getters are overridden here; setMinimumSize and the other setters
	 * remain JComboBox's own.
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
}
