/*
 * Extends TableColumn with a type code, per-row editability, a substitute for null, a key-to-label
 * value map, colors, borders, a format and renderer alignment. Most setters return the column
 * itself, so calls can be chained. Value-map columns are edited through a combo box that is built
 * lazily, and the alignment and icon methods act on the cell renderer.
 */
package gnph.swing.table;

import gnph.swing.GCheckBox;
import gnph.swing.Table;
import gnph.swing.VTSelBox;
import gnph.swing.event.CellRenderHdl;
import gnph.swing.event.ColEditableHdl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.text.Format;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Column extends TableColumn {
	private static final long serialVersionUID = 1L;

	/** 序号列 */
	public static final byte type_idx = 'i';
	/** 组件属性字段 */
	public static final byte type_comp = 'c';
	/** 可编辑属性字段 */
	public static final byte type_edit = 'e';
	/** 选择属性字段 */
	public static final byte type_sel = 's';

	/**
	 * Holds one of the type_ constants or any byte passed to type(). It defaults to 0, which
	 * matches none of the constants.
	 */
	public byte type;
	public CellRenderHdl renderHdl;
	/**
	 * When set, this decides editability for each row and replaces the type_edit check.
	 */
	private ColEditableHdl editableHdl;
	public Object ifNull;
	public Map valueMap;
	protected VTSelBox editFd;
	protected GCheckBox selFd;
	public Color fore;
	public Color back;
	public Border border;
	public Border borderOn;

	public Format fmt;

	public Column() {
		cellRenderer = new GTableCellRenderer();
	}

	public Column(String id, String title){
		this.identifier = id;
		this.headerValue = title;
		cellRenderer = new GTableCellRenderer();
	}

	/**
	 * Uses the given renderer, but renderer() and the alignment and icon methods cast it to
	 * GTableCellRenderer, so they need that type.
	 */
	public Column(String id, String title, DefaultTableCellRenderer cellRenderer){
		this.identifier = id;
		headerValue = title;
		this.cellRenderer = cellRenderer;
	}

	public String getField(){
		return identifier == null ? null : identifier.toString();
	}

	public Column field(String value){
		identifier = value;
		return this;
	}

	public String getTitle(){
		return headerValue == null ? null : headerValue.toString();
	}

	public Column title(String value){
		headerValue = value;
		return this;
	}

	public Column renderHdl(CellRenderHdl renderHdl){
		this.renderHdl = renderHdl;
		return this;
	}

	public Column headerRenderer(TableCellRenderer headerRenderer){
		setHeaderRenderer(headerRenderer);
		return this;
	}

	public Column headerRenderer(Component headerComp){
		// The same component instance is returned for every cell, and it takes the header's font
		// on each call.
		setHeaderRenderer((table, value, isSelected, hasFocus, row, column) -> {
			headerComp.setFont(table.getTableHeader().getFont());
			return headerComp;
		});
		return this;
	}

	public Column editable(){
		type = type_edit;
		return this;
	}

	public Column editable(ColEditableHdl editableHdl){
		this.editableHdl = editableHdl;
		return this;
	}

	public boolean editable(Table table, int row){
		// Example: editable() alone makes every row editable, while editable(hdl) leaves the type
		// unchanged and asks hdl for each row.
		return editableHdl == null ? type == type_edit
				: editableHdl.hdl(table, row);
	}

	public Column ifNull(Object ifNull){
		this.ifNull = ifNull;
		return this;
	}

	public Column valueMap(Map valueMap){
		this.valueMap = valueMap;
		return this;
	}

	/**
	 * Builds the combo box once and caches it. It returns null unless a value map is set and the
	 * type is type_edit, and once built the cached box is returned even if valueMap or type change
	 * later.
	 */
	public VTSelBox editFd(Table table){
		if(editFd != null){
			return editFd;
		}
		if(valueMap != null && type == type_edit){
			editFd = new VTSelBox(20).act(table.actEditStop);
			// This is the standard Swing client property that makes a combo box behave as a table
			// cell editor.
			editFd.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

			Font font = table.getFont();
			if(font != null){
				editFd.setFont(font);
			}

			Set<Map.Entry> entrySet = valueMap.entrySet();
			for(Map.Entry entry : entrySet){
				// Each map key becomes an item value, and its value becomes the label, or an empty
				// string when null, in the map's iteration order.
				editFd.addItem(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
			}
			return editFd;
		}
		return null;
	}

	public Column typeIdx(){
		type = type_idx;
		return this;
	}

	public Column typeSel(){
		type = type_sel;
		return this;
	}

	public Column typeComp(){
		type = type_comp;
		return this;
	}

	public Column type(byte colType){
		type = colType;
		return this;
	}

	public Column border(Border border){
		this.border = border;
		return this;
	}

	public Column borderOn(Border borderOn){
		this.borderOn = borderOn;
		return this;
	}

	public Column border(Border border, Border borderOn){
		this.border = border;
		this.borderOn = borderOn;
		return this;
	}

	public Column fmt(Format fmt){
		this.fmt = fmt;
		return this;
	}

	@Override
	public int getModelIndex(){
		return super.getModelIndex();
	}

	public Column width(int width){
		setPreferredWidth(width);
		return this;
	}

	public Column widthMin(int width){
		setMinWidth(width);
		return this;
	}

	public Column widthMax(int width){
		setMaxWidth(width);
		return this;
	}

	public Column widthFix(int width){
		setMinWidth(width);
		// TableColumn clamps the width and preferred width to the new bounds, so both end up at
		// width.
		setMaxWidth(width);
		return this;
	}

	public Column widthFit(){
		sizeWidthToFit();
		return this;
	}

	public GTableCellRenderer renderer(){
		return (GTableCellRenderer)cellRenderer;
	}

	public Column alignV(int align){
		renderer().setVerticalAlignment(align);
		return this;
	}

	public Column alignL(){
		renderer().setHorizontalAlignment(JLabel.LEFT);
		// Removes only the zero-size placeholder that alignR() installs and keeps any real icon
		// set through icon().
		if(renderer().getIcon() == emptyIcon){
			renderer().setIcon(null);
		}
		return this;
	}

	public Column alignC(){
		renderer().setHorizontalAlignment(JLabel.CENTER);
		if(renderer().getIcon() == emptyIcon){
			renderer().setIcon(null);
		}
		return this;
	}

	public Column alignR(){
		renderer().setHorizontalAlignment(JLabel.RIGHT);
		// With the text placed left of the zero-size icon, the icon-text gap acts as right-hand
		// padding.
		renderer().setIcon(emptyIcon);
		renderer().setHorizontalTextPosition(JLabel.LEFT);
		return this;
	}

	public Column back(int r, int g, int b){
		this.back = new Color(r, g, b);
		return this;
	}

	public Column back(Color color){
		this.back = color;
		return this;
	}

	public Column fore(int r, int g, int b){
		this.fore = new Color(r, g, b);
		return this;
	}

	public Column fore(Color color){
		this.fore = color;
		return this;
	}

	public Column icon(Icon icon){
		renderer().setIcon(icon);
		return this;
	}

	public Column iconGap(int iconGap){
		renderer().setIconTextGap(iconGap);
		return this;
	}

	/** 空的 Icon 在只设置 iconGap 值时，对齐效果比 icon(null) 效果要好 */
	public static final Icon emptyIcon = new Icon() {
		public void paintIcon(Component c, Graphics g, int x, int y){}

		public int getIconWidth(){
			return 0;
		}

		public int getIconHeight(){
			return 0;
		}
	};

	public Column emptyIcon(int iconGap){
		renderer().setIcon(emptyIcon);
		renderer().setIconTextGap(iconGap);
		return this;
	}

	/**
	 * Example: emptyIconR(6) leaves 6 pixels after the text, where the zero-size icon sits.
	 */
	public Column emptyIconR(int iconGap){
		renderer().setIcon(emptyIcon);
		renderer().setIconTextGap(iconGap);
		renderer().setHorizontalTextPosition(JLabel.LEFT);
		return this;
	}

	public Column emptyIcon(){
		renderer().setIcon(emptyIcon);
		return this;
	}

	public Column emptyIconR(){
		renderer().setIcon(emptyIcon);
		renderer().setHorizontalTextPosition(JLabel.LEFT);
		return this;
	}

}
