package gnph.swing.event;

import gnph.swing.Table;

import javax.swing.event.ListSelectionEvent;

/** JTable 选择监听器，继承后需要覆盖 valueChanged() 即可 */
public interface TableSelectLsner<E> {
	/**
	 * 选择器事件处理
	 * 
	 * @param e 事件
	 * @param table 被选中表格
	 * @param rowIdx 被选中行坐标
	 * @param rowObj 被选中行对象
	 */
	void valueChanged(ListSelectionEvent e, Table<E> table, int rowIdx,
			E rowObj);
}
