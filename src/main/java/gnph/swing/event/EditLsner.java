package gnph.swing.event;

import gnph.swing.Table;
import gnph.swing.table.Column;

import java.util.EventObject;

/**
 * Table 编辑监听器，继承后需要覆盖 stop() 检查编辑数据
 */
public interface EditLsner<T> {
	/**
	 * 允许覆盖：检查编辑数据
	 * 
	 * @param value 基础组件值
	 * @param rowi 被编辑节点所在行号
	 * @param coli 被编辑节点所在列号
	 * @return true=检查完毕，允许结束编辑；<br> false=不允许结束编辑，需要重新对该单元格进行编辑
	 */
	boolean stop(Table<T> table, Object value, int rowi, int coli);

	/**
	 * 允许覆盖：是否启动编辑，用于控制不允许编辑的单元格
	 */
	default boolean start(Table<T> table, EventObject eve, int rowi, int coli,
			Column col){
		// By default every cell may start editing; override to refuse cells that must stay
		// read-only.
		return true;
	}
}
