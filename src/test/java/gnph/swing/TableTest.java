/*
 * Exercises Table end to end on the event thread. Each test builds a table from Columns and JSMap
 * rows, then checks what its model, renderer, editor, key bindings and sorter produce. Every body
 * runs inside edt and returns null, since edt takes a task that returns a value.
 */
package gnph.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pkg.Kit.edt;
import static pkg.Kit.rgb;
import static pkg.Kit.shot;

import gnph.swing.table.Column;
import gnph.util.JSMap;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SortOrder;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.Test;

/** Table, its Columns, model, renderer and sorter, used as a caller would. */
class TableTest {

	/**
	 * prepareRenderer works out selection and focus from the table's state, as painting does, so
	 * assertions see the cell's final text, colours, icon and border.
	 */
	static JLabel render(Table<?> table, int row, int col) {
		return (JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col);
	}

	static MouseEvent clicks(Table<?> table, int count) {
		// A click at 1,1 with the given click count; the count decides whether editing may start.
		return new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, count, false);
	}

	@Test
	void rowsColumnsEditingAndCopy() {
		edt(() -> {
			// The idx column reads no field from the rows; typeIdx makes it show the 1-based row
			// number, so row 1 renders "2". The sex column shows the valueMap label for its stored
			// key.
			Table<JSMap> table = new Table<JSMap>(new Column("idx", "#").typeIdx(), new Column("name", "名").editable(),
					new Column("sex", "性别").editable().valueMap(Map.of(1, "男", 2, "女"))).editUpd();
			table.setRows(new JSMap("name", "a", "sex", 1), new JSMap("name", "b", "sex", 2));
			table.setSize(300, 100);
			assertEquals(2, table.getRowCount());
			assertEquals("名", table.getColumnName(1));
			assertEquals("2", render(table, 1, 0).getText());
			assertEquals("女", render(table, 1, 2).getText());
			// A single click is refused, and a double click opens the editor with editFd holding
			// the cell's current text.
			assertFalse(table.editCellAt(0, 1, clicks(table, 1)), "one click does not edit");
			assertTrue(table.editCellAt(0, 1, clicks(table, 2)));
			assertEquals("a", table.editFd.getText());
			table.editFd.setText("A");
			assertTrue(table.stopEditing());
			// stopEditing writes the edited text back into the JSMap row itself.
			assertEquals("A", table.getRow(0).get("name"));
			assertTrue(table.editCellAt(1, 2, clicks(table, 2)));
			// A column with a valueMap is edited through editSelFd rather than the text field, and
			// choosing 1 stores the key 1, not its label.
			assertSame(table.editSelFd, table.getEditFd());
			table.editSelFd.setValue(1);
			assertTrue(table.stopEditing());
			assertEquals(1, table.getRow(1).get("sex"));
			table.select(1, 1);
			// processKeyBinding is called directly, so the binding runs without keyboard focus.
			// Ctrl+C copies the selected cell's raw value "b" to the system clipboard, which needs
			// a real display.
			KeyEvent ctrlC = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, 'c');
			assertTrue(table.processKeyBinding(KeyStroke.getKeyStrokeForEvent(ctrlC), ctrlC,
					JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, true));
			assertEquals("b", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
			KeyEvent ctrlE = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_E, 'e');
			assertTrue(table.processKeyBinding(KeyStroke.getKeyStrokeForEvent(ctrlE), ctrlE,
					JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, true));
			// Ctrl+E fills copyFd with the same cell text and leaves it read-only.
			assertEquals("b", table.copyFd.getText());
			assertFalse(table.copyFd.isEditable());
			return null;
		});
	}

	@Test
	void editLsnerRefusingKeepsTheEditorAndTheValue() {
		edt(() -> {
			Table<JSMap> table = new Table<JSMap>(new Column("name", "名").editable()).editUpd();
			table.setRows(new JSMap("name", "a"), new JSMap("name", "locked"));
			table.setSize(100, 100);
			table.editLsner(new gnph.swing.event.EditLsner<JSMap>() {
				@Override
				public boolean stop(Table<JSMap> t, Object value, int rowi, int coli) {
					return !"bad".equals(value);
				}

				@Override
				public boolean start(Table<JSMap> t, java.util.EventObject eve, int rowi, int coli, Column col) {
					return !"locked".equals(t.getRow(rowi).get("name"));
				}
			});
			// Row 1 holds "locked", so start returns false and no editor opens, even on a double
			// click.
			assertFalse(table.editCellAt(1, 0, clicks(table, 2)));
			assertTrue(table.editCellAt(0, 0, clicks(table, 2)));
			table.editFd.setText("bad");
			// stop refuses "bad": stopEditing returns false, the editor stays open and the row
			// still holds "a", so a refused value never reaches the model.
			assertFalse(table.stopEditing());
			assertTrue(table.isEditing());
			assertEquals("a", table.getRow(0).get("name"));
			table.editFd.setText("good");
			assertTrue(table.stopEditing(), "an editLsner that accepts ends the edit");
			return null;
		});
	}

	@Test
	void rendererRules() {
		edt(() -> {
			// The two icons differ in size so that assertSame can tell them apart; 2 is
			// BufferedImage.TYPE_INT_ARGB.
			ImgIcon colIcon = new ImgIcon(new java.awt.image.BufferedImage(3, 3, 2));
			ImgIcon nullIcon = new ImgIcon(new java.awt.image.BufferedImage(5, 5, 2));
			List<String> calls = new ArrayList<>();
			// With the format "0.00", 2.5 renders as "2.50".
			Column price = new Column("price", "价").fmt(new DecimalFormat("0.00")).fore(Color.red);
			Column flag = new Column("flag", "旗").icon(colIcon).ifNull(nullIcon).back(Color.yellow)
					.border(new LineBorder(Color.blue), new LineBorder(Color.green));
			// The note handler logs every call, tints the cell cyan for "z" without replacing the
			// value, and replaces only "x". Returning null lets the normal rules choose what is
			// shown.
			Column note = new Column("note", "注").ifNull("无").renderHdl((t, r, value, coli, rowi, sel, foc) -> {
				calls.add(coli + "," + rowi);
				if ("z".equals(value)) {
					r.setBackground(Color.cyan);
				}
				return "x".equals(value) ? "column:" + value : null;
			});
			Column comp = new Column("comp", "件").typeComp();
			// The white and pink stripes alternate by row. The table-level handler answers only
			// for "y", and it is asked before the column's handler.
			Table<JSMap> table = new Table<JSMap>(price, flag, note, comp).stripe(Color.white, Color.pink)
					.renderHdl((t, r, value, coli, rowi, sel, foc) -> {
						calls.add("table " + coli + "," + rowi);
						return "y".equals(value) ? "table:" + value : null;
					});
			GLabel label = new GLabel("in cell");
			// Row 0 fills every column, row 1 has no flag, row 2 has only a note, and row 3 is
			// empty, so each fallback rule gets a case.
			table.setRows(new JSMap("price", 2.5, "flag", "f", "note", "x", "comp", label),
					new JSMap("price", 3, "note", "y"), new JSMap("note", "z"), new JSMap());
			table.setSize(400, 100);
			assertEquals("2.50", render(table, 0, 0).getText());
			assertEquals(Color.red, render(table, 0, 0).getForeground());
			// price sets no back colour, so the stripes apply: white on row 0 and pink on row 1.
			// flag's yellow back overrides the stripe.
			assertEquals(Color.white, render(table, 0, 0).getBackground());
			assertEquals(Color.pink, render(table, 1, 0).getBackground());
			assertEquals(Color.yellow, render(table, 1, 1).getBackground());
			// Row 1 has no flag, and ifNull is an Icon, so it replaces the column icon and the
			// text is emptied.
			assertSame(nullIcon, render(table, 1, 1).getIcon());
			assertEquals("", render(table, 1, 1).getText());
			// Row 0's flag "f" is shown as text, so the column icon stays beside it.
			assertSame(colIcon, render(table, 0, 1).getIcon());
			assertEquals("f", render(table, 0, 1).getText());
			assertEquals(Color.blue, ((LineBorder) render(table, 0, 1).getBorder()).getLineColor());
			// Called directly with hasFocus true, because prepareRenderer gives the focused border
			// only when the table really has focus.
			JLabel focused = (JLabel) table.getCellRenderer(0, 1).getTableCellRendererComponent(table, "f", false, true,
					0, 1);
			assertEquals(Color.green, ((LineBorder) focused.getBorder()).getLineColor());
			calls.clear();
			assertEquals("column:x", render(table, 0, 2).getText());
			// The table handler runs first and declines with null, and then the column handler
			// supplies "column:x".
			assertEquals(List.of("table 2,0", "2,0"), calls);
			// For "y" the table handler answers, so the column handler is not asked and its result
			// is not used.
			assertEquals("table:y", render(table, 1, 2).getText());
			assertEquals("z", render(table, 2, 2).getText());
			java.awt.Rectangle cell = table.getCellRect(2, 2, false);
			// The pixel 3 in from the cell's right edge, at mid height, is cyan in a screenshot,
			// which proves the colour is painted and not only stored.
			assertEquals(0x00FFFF, rgb(shot(table), cell.x + cell.width - 3, cell.y + cell.height / 2),
					"the colour a renderHdl sets is painted");
			assertEquals("无", render(table, 3, 2).getText());
			// A typeComp column returns the row's own Component, so the label is placed in the
			// cell as it is.
			assertSame(label, table.prepareRenderer(table.getCellRenderer(0, 3), 0, 3));
			table.setRowSelectionInterval(2, 2);
			// With the row selected, the colour block is skipped, so the base renderer's selection
			// background remains.
			assertEquals(table.getSelectionBackground(), render(table, 2, 0).getBackground());
			return null;
		});
	}

	@Test
	void sortCyclesAscendingDescendingUnsortedWithNullsFirstAndNumbersByValue() {
		edt(() -> {
			// The single column mixes Integer, null, Double and Long values, so the sort must
			// compare across classes.
			Table<JSMap> table = new Table<JSMap>(new Column("v", "v")).sorter();
			table.setRows(new JSMap("v", 10), new JSMap("v", null), new JSMap("v", 2.5), new JSMap("v", 3L));
			List<Object> order = new ArrayList<>();
			Runnable read = () -> {
				order.clear();
				for (JSMap row : table.getSortedRows()) {
					order.add(row.get("v"));
				}
			};
			table.getRowSorter().toggleSortOrder(0);
			read.run();
			// Ascending puts null first and orders 2.5, 3L and 10 by numeric value.
			assertEquals(java.util.Arrays.asList(null, 2.5, 3L, 10), order);
			table.getRowSorter().toggleSortOrder(0);
			read.run();
			assertEquals(java.util.Arrays.asList(10, 3L, 2.5, null), order);
			table.getRowSorter().toggleSortOrder(0);
			read.run();
			// The third toggle gives UNSORTED, and the rows come back in model order.
			assertEquals(SortOrder.UNSORTED, table.getRowSorter().getSortKeys().get(0).getSortOrder());
			assertEquals(java.util.Arrays.asList(10, null, 2.5, 3L), order);
			List<String> heard = new ArrayList<>();
			table.tableHeaderClicked((e, point, header, t, colIdx, col) -> heard.add(col.getHeaderValue() + ""));
			// With auto-resize off the single column keeps its default width, so x = 10 falls
			// inside it and x = 250 lies past it.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			table.getTableHeader().setSize(300, 20);
			for (int x : new int[] { 10, 250 }) {
				// The clicks go through dispatchEvent, so the header's own listeners handle them
				// as they would a real click.
				table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
						0, 0, x, 5, 1, false));
			}
			assertEquals(List.of("v"), heard, "a click past the last column is no column's");
			return null;
		});
	}
}
