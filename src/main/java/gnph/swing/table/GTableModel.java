/*
 * Adapts a Table's rows to Swing's TableModel. Each row is looked up by index in table.rows and,
 * when it is a Map, read or written under the field the table gives for the column. The column
 * count and titles come from the table itself. An edit fires a cell update so that views repaint.
 */
package gnph.swing.table;

import gnph.swing.Table;

import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Model over table.rows: a Map row gives each Column the value under its field. Columns and their
 * titles come from the table's Columns.
 */
public class GTableModel<E> extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	public final Table<E> table;

	public GTableModel(Table<E> table) {
		this.table = table;
	}

	/** 0 while JTable's constructor builds the model, before rows exists. */
	@Override
	public int getRowCount() {
		return table.rows == null ? 0 : table.rows.size();
	}

	@Override
	public int getColumnCount() {
		// Like rows, the column model can still be null while JTable's constructor runs, so the
		// count is 0 then.
		return table.getColumnModel() == null ? 0 : table.getColumnCount();
	}

	@Override
	public String getColumnName(int col) {
		return table.getCol(col).getTitle();
	}

	/** Null for a row that is not a Map. */
	@Override
	public Object getValueAt(int row, int col) {
		Object rowObj = table.rows.get(row);
		return rowObj instanceof Map ? ((Map<?, ?>) rowObj).get(table.getField(col)) : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValueAt(Object value, int row, int col) {
		Object rowObj = table.rows.get(row);
		if (rowObj instanceof Map) {
			((Map<Object, Object>) rowObj).put(table.getField(col), value);
			fireTableCellUpdated(row, col);
		}
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return table.getCol(col).editable(table, row);
	}
}
