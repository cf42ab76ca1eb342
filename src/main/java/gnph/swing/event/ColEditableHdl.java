package gnph.swing.event;

import gnph.swing.Table;

/** 通过返回值决定该行该列数据是否可编辑 */
public interface ColEditableHdl {
	/**
	 * 用于决定当前编辑行、当前列是否可编辑
	 * 
	 * @param row 表格行
	 * 
	 * @return true = 可编辑；<br> false = 不可编辑
	 */
	boolean hdl(Table table, int row);
}
