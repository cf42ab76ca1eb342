package gnph.swing.event;

import gnph.swing.Table;

import javax.swing.JComponent;

/** JTable 渲染处理器，针对所有类型列 */
public interface CellRenderHdl {
	/**
	 * @return null = 使用实际列的列渲染器；<br> 其他 = 使用默认列渲染器
	 * @see Column#renderHdl 列渲染处理器
	 */
	Object render(Table<?> table, JComponent renderer, Object value,
			int columnIdx, int rowIdx, boolean selected, boolean focused);

}
