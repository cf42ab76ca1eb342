/*
 * Builds each cell's look in a fixed order. A Component in a component column is returned as it
 * is. Otherwise the base renderer is reset, then colours and border are applied. Next the table's
 * handler and then the column's handler may supply what is shown. Only when both return null do
 * the column's null, map and format rules choose it. The result is shown as a component, an icon
 * or text.
 */
package gnph.swing.table;

import gnph.swing.Table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of one Column: row numbers, ifNull, valueMap, fmt, the table's and the column's
 * renderHdl, colours, stripes and borders. An icon set on the column stays on its other cells.
 */
public class GTableCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the icon set on this renderer, because the per-cell super.setIcon calls below would
	 * otherwise overwrite it; every cell starts again from colIcon.
	 */
	private Icon colIcon;

	@Override
	public void setIcon(Icon icon) {
		colIcon = icon;
		super.setIcon(icon);
	}

	@Override
	public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Table<?> table = (Table<?>) jtable;
		Column col = table.getCol(column);
		if (col.type == Column.type_comp && value instanceof Component) {
			return (Component) value;
		}
		// Passing null keeps the base class from setting text from the raw value; the text is set
		// below once the shown value is known. When the cell is selected, the selection colours
		// set here are kept, because the colour block below runs only for unselected cells.
		super.getTableCellRendererComponent(jtable, null, isSelected, hasFocus, row, column);
		super.setIcon(colIcon);
		if (col.type == Column.type_idx) {
			value = row + 1;
		}
		// Colours and border first, so that a handler can restyle the cell.
		if (!isSelected) {
			setForeground(col.fore != null ? col.fore : table.getForeground());
			// The column's back wins over the stripes. Stripes alternate by view row, so row 0
			// gets stripe0 and row 1 gets stripe1, and when no stripe is set the table's own
			// background is used.
			Color back = col.back != null ? col.back : row % 2 == 0 ? table.stripe0 : table.stripe1;
			setBackground(back != null ? back : table.getBackground());
		}
		// A border is set only when the column has one for the current focus state; otherwise the
		// border from the base call stays.
		if (hasFocus ? col.borderOn != null : col.border != null) {
			setBorder(hasFocus ? col.borderOn : col.border);
		}
		// What a handler returns, when not null, is what the cell shows.
		Object shown = table.renderHdl == null ? null
				: table.renderHdl.render(table, this, value, column, row, isSelected, hasFocus);
		if (shown == null && col.renderHdl != null) {
			shown = col.renderHdl.render(table, this, value, column, row, isSelected, hasFocus);
		}
		if (shown == null) {
			if (value == null) {
				shown = col.ifNull;
			} else if (col.valueMap != null && col.valueMap.containsKey(value)) {
				shown = col.valueMap.get(value);
			} else if (col.fmt != null) {
				shown = col.fmt.format(value);
			} else {
				shown = value;
			}
		}
		if (shown instanceof Component) {
			return (Component) shown;
		}
		if (shown instanceof Icon) {
			super.setIcon((Icon) shown);
			setText("");
		} else {
			setText(shown == null ? "" : shown.toString());
		}
		return this;
	}
}
