package gnph.swing;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * Combo box model keeping its items in a public Vector<E>.<br>
 * <br>
 * The first item is selected on construction, and in fireIntervalAdded(....)<br>
 * when the whole list is reported as added while nothing is selected.<br>
 */
public class SelBoxModel<E> extends AbstractListModel<E> implements MutableComboBoxModel<E>, Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * Public and live. Edits made directly to it fire no events and do not touch selObj.
     */
    public final Vector<E> objs;
    public Object selObj;

	public SelBoxModel() {
		super();
		this.objs = new Vector<E>();
	}

    public SelBoxModel(E[] items) {
        super();
        objs = new Vector<E>(items.length);

        for (E item : items) {
        	objs.addElement(item);
        }
        if ( getSize() > 0 ) {
        	selObj = getElementAt( 0 );
        }
    }

    public SelBoxModel(Collection<E> items) {
        super();
        this.objs = new Vector<E>( items );
        if (getSize() > 0) {
            selObj = getElementAt(0);
        }
    }

    /**
     * The given Vector itself is used, so the caller and the model share one list.
     */
    public SelBoxModel(Vector<E> v) {
        super();
        this.objs = v;
        if (getSize() > 0) {
            selObj = getElementAt(0);
        }
    }

    // implements javax.swing.ComboBoxModel
    public void setSelectedItem(Object anObject) {
        // Notifies only when the new item differs by equals. A null argument clears the selection.
        if ((selObj != null && !selObj.equals( anObject )) ||
	    selObj == null && anObject != null) {
	    selObj = anObject;
	    fireContentsChanged(this, -1, -1);
        }
    }

    // implements javax.swing.ComboBoxModel
    public Object getSelectedItem() {
        return selObj;
    }

    // implements javax.swing.ListModel
    public int getSize() {
        return objs.size();
    }

    // implements javax.swing.ListModel
	public E getElementAt(int index) {
        // An index out of range gives null instead of throwing.
        if ( index >= 0 && index < objs.size()) {
            return objs.elementAt(index);
        } else {
            return null;
        }
    }

    // index of an item, or -1 if absent
    public int getIndexOf(Object anObject) {
        return objs.indexOf(anObject);
    }

    // implements javax.swing.MutableComboBoxModel
    public void addElement(E anObject) {
        objs.addElement(anObject);
        fireIntervalAdded(this, objs.size()-1, objs.size()-1);
    }

    // implements javax.swing.MutableComboBoxModel
    public void insertElementAt(E anObject,int index) {
        objs.insertElementAt(anObject, index);
        fireIntervalAdded(this, index, index);
    }

    // implements javax.swing.MutableComboBoxModel
    public void removeElementAt(int index) {
        // Compared by reference. The selection moves to the next item when the first is removed,
        // otherwise to the previous one. E.g. [A,B,C]: removing selected A selects B, removing
        // selected C selects B, and removing the only item selects null.
        if ( getElementAt( index ) == selObj ) {
            if ( index == 0 ) {
                setSelectedItem( getSize() == 1 ? null : getElementAt( index + 1 ) );
            } else {
                setSelectedItem( getElementAt( index - 1 ) );
            }
        }

        // The selection is moved before removal so the neighbouring indices are still valid.
        objs.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }

    // implements javax.swing.MutableComboBoxModel
    public void removeElement(Object anObject) {
        int index = objs.indexOf(anObject);
        if ( index != -1 ) {
            removeElementAt(index);
        }
    }

    public void removeAllElements() {
        // The selection is cleared without a contents-changed event. A removal event fires only if
        // the list was not empty.
        selObj = null;
        int size = objs.size();
        if ( size > 0 ) {
            objs.removeAllElements();
            super.fireIntervalRemoved( this, 0, size - 1 );
        }
    }

    /**
     * Efficiently add multiple items in the model.
     * @param c a Collection of items to add
     */
    public void addAll(Collection<? extends E> c) {
        if (c.isEmpty()) {
            return;
        }

        // E.g. size 3 plus 2 items gives the event range 3..4.
        int startIndex = getSize();
        objs.addAll(c);
        fireIntervalAdded(this, startIndex, getSize() - 1);
    }

    /**
     * Efficiently add multiple items in the model.
     * @param index position of insertion
     * @param c a Collection containing items to add
     */
    public void addAll(int index, Collection<? extends E> c) {
        // An index equal to size appends. The check runs before the emptiness test, so a bad index
        // throws even for an empty collection.
        if (index < 0 || index > this.getSize()) {
            throw new ArrayIndexOutOfBoundsException("index out of range: " + index);
        }

        if (c.isEmpty()) {
            return;
        }

        objs.addAll(index, c);
        // E.g. index 1 with 3 items reports 1..3.
        fireIntervalAdded(this, index, index + c.size() - 1);
    }

    /**
     * Just dispatches a notification of added content from i0 to i1<br>
     * inclusive with fireIntervalAdded(this, i0, i1).<br>
     *
     * @param i0 start index int
     * @param i1 end index int
     */
    public void fireIntervalAdded(int i0, int i1) {
    	fireIntervalAdded(this, i0, i1);
    }

    /**
     * Just dispatches a notification of removed content from i0 to i1<br>
     * inclusive with fireIntervalRemoved(this, i0, i1).<br>
     *
     * @param i0 start index int
     * @param i1 end index int
     */
    public void fireIntervalRemoved(int i0, int i1) {
    	fireIntervalRemoved(this, i0, i1);
    }

    /**
     * Just dispatches a notification of change of content from i0 to i1<br>
     * inclusive with fireContentsChanged(this, i0, i1).<br>
     *
     * @param i0 start index int
     * @param i1 end index int
     */
    public void fireContentsChanged(int i0, int i1) {
    	fireContentsChanged(this, i0, i1);
    }

    public void fireIntervalAdded() {
    	int size = this.objs.size();
    	if (size > 0)
	    	fireIntervalAdded(this, 0, this.objs.size()-1);
    }

    @Override
    public void fireIntervalAdded(Object source, int index0, int index1) {
    	// The first item is auto-selected only when nothing is selected, the range spans the whole
    	// list and that item is not null. Appending to a non-empty list never triggers it. The new
    	// selection fires no contents-changed event.
    	if (this.selObj == null
    	&& (index0 == 0 && index1 == (objs.size() - 1))
    	&& !objs.isEmpty() && objs.get(0) != null) {
    		this.selObj = objs.get(0);
    	}
    	super.fireIntervalAdded(source, index0, index1);
    }

}
