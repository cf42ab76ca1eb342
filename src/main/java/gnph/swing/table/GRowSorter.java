/*
 * Compares cells in every column with one shared ObjComparator instead of by their strings, and
 * makes a header click cycle a column through ascending, descending and unsorted. setModel stores
 * the model and installs a wrapper that reads cells from it by index, with zero rows and columns
 * while the model is null.
 */
package gnph.swing.table;

import gnph.swing.ObjComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * JTable列排序实现<br>
 */
public class GRowSorter extends TableRowSorter<TableModel> {
	private class TableRowSorterModelWrapper
			extends DefaultRowSorter.ModelWrapper<TableModel, Integer> {
		@Override
		public TableModel getModel() {
			return tableModel;
		}

		@Override
		public int getColumnCount() {
			return tableModel == null ? 0 : tableModel.getColumnCount();
		}

		@Override
		public int getRowCount() {
			return tableModel == null ? 0 : tableModel.getRowCount();
		}

		@Override
		public Object getValueAt(int row, int column) {
			return tableModel.getValueAt(row, column);
		}

		@Override
		public Integer getIdentifier(int index) {
			return index;
		}
	};

	public static final ObjComparator objComparator = new ObjComparator();

	private TableModel tableModel;

	public GRowSorter() {
	}

	public GRowSorter(TableModel model) {
		setModel(model);
	}

	@Override
	public void setModel(TableModel model) {
		tableModel = model;
		super.setModelWrapper(new TableRowSorterModelWrapper());
	}

	@Override
	public Comparator<?> getComparator(int column) {
		return objComparator;
	}

	@Override
	protected boolean useToString(int column) {
		return false;
	}

	/** 实现3状态循环更新，当前规则上： 无 - 升 - 降 - 无 */
	@Override
	public void toggleSortOrder(int column) {
		if (!isSortable(column)) {
			return;
		}

		List<SortKey> keys = new ArrayList<SortKey>(getSortKeys());

		// Scans from the end for this column's key; -1 means the column is not sorted.
		int sortIndex = keys.size()-1;
		while (sortIndex >= 0 && keys.get(sortIndex).getColumn() != column) {
			sortIndex--;
		}

		if (sortIndex == -1) { // not currently sorted, it becomes the first
			SortKey sortKey = new SortKey(column, SortOrder.ASCENDING);
			keys.add(0, sortKey);
		} else if (sortIndex == 0) { // was the first sort
			// The primary key cycles ASCENDING to DESCENDING, DESCENDING to UNSORTED, and UNSORTED
			// back to ASCENDING, and it stays at the front.
			SortKey key = keys.get(0);
			if (key.getSortOrder() == SortOrder.ASCENDING) {
				key = new SortKey(key.getColumn(), SortOrder.DESCENDING);
			} else if (key.getSortOrder() == SortOrder.DESCENDING) {
				key = new SortKey(key.getColumn(), SortOrder.UNSORTED);
			} else {
				key = new SortKey(key.getColumn(), SortOrder.ASCENDING);
			}
			keys.set(0, key);
		} else { // was a later sort, needs to become 1st
			// A secondary key moves to the front and restarts at ascending.
			keys.remove(sortIndex);
			keys.add(0, new SortKey(column, SortOrder.ASCENDING));
		}

		// Only keep maxSortKey keys
		if (keys.size() > getMaxSortKeys()) {
			// Example: with a limit of 3 and keys [A, B, C], clicking D gives [D, A, B, C], which
			// is cut to [D, A, B].
			keys = keys.subList(0, getMaxSortKeys());
		}
		setSortKeys(keys);
	}
}
