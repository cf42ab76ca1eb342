/*
 * Shows a Vector of VT items in a JList and reads or writes the selection through each item's
 * value field. The list model is an anonymous view over the same Vector held in vts. Every bulk
 * setter therefore edits vts in place and then calls fireDateChange, since editing the Vector
 * raises no data events. Sizes go through getMinSize, getPrefSize and getMaxSize, while the super*
 * methods expose JList's own sizes.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;

public class VTList extends JList<VT> implements IJComponent<VTList>{
	private static final long serialVersionUID = 1L;
	/**
	 * This is the same Vector object the model reads from, so the list is not told of edits to it,
	 * or to the Vector passed in, until fireDateChange runs.
	 */
	public final Vector<VT> vts;
	public VTList() {
		this(new Vector<VT>());
	}
	public VTList(VT...listData) {
		this(new Vector<VT>());
		Collections.addAll(vts, listData);
	}
	public VTList(final Vector<VT> listData) {
		super(new AbstractListModel<VT>() {
			@Override
			public int getSize() {
				return listData.size();
			}
			@Override
			public VT getElementAt(int i) {
				return listData.elementAt(i);
			}});
		vts = listData;
	}
	@Override
	public Object value() {
		VT vt = getSelectedValue();
		return vt==null?null:vt.value;
	}
	@Override
	public void setValue(Object value) {
		// Selects the first item whose value equals the argument, with null matching the first
		// null value. With values [1, 2, 2], setValue(2) selects index 1. If nothing matches, the
		// selection is left as it was.
		if(value == null) {
			for(int i=0;i<vts.size();i++) {
				VT vt = vts.elementAt(i);
				if(vt.value==null) {
					setSelectedIndex(i);
					return;
				}
			}
			return;
		}
		for(int i=0;i<vts.size();i++) {
			VT vt = vts.elementAt(i);
			if(value.equals(vt.value)) {
				setSelectedIndex(i);
				return;
			}
		}
	}
	/**
	 * Replaces all items in place. Through fireDateChange the selection is also cleared, so
	 * callers must reselect afterwards.
	 */
	public VTList setVTs(Collection<VT> vts) {
		this.vts.removeAllElements();
		this.vts.addAll(vts);
		fireDateChange();
		return this;
	}
	public VTList addVTs(Collection<VT> maps) {
		vts.addAll(maps);
		fireDateChange();
		return this;
	}
	public VTList setMaps(Collection<? extends java.util.Map> maps) {
		vts.removeAllElements();
		for(java.util.Map map : maps) {
			vts.addElement(new VT(map));
		}
		fireDateChange();
		return this;
	}
	public VTList addMaps(Collection<? extends java.util.Map> maps) {
		for(java.util.Map map : maps) {
			vts.addElement(new VT(map));
		}
		fireDateChange();
		return this;
	}
	public VTList select(int index) {
		setSelectedIndex(index);
		return this;
	}
	public VTList selectMode(int selectionMode) {
		setSelectionMode(selectionMode);
		return this;
	}
	/**
	 * Re-announcing the same model makes the list refresh; it is first announced as removed, so its
	 * listeners are not added twice. The selection is then cleared because old indexes may no
	 * longer point at the same rows.
	 */
	public VTList fireDateChange() {
		firePropertyChange("model", getModel(), null);
		firePropertyChange("model", null, getModel());
		clearSelection();
		return this;
	}
	@Override
	public VTList instance() {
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
