package gnph.swing.event;

import gnph.swing.Table;
import gnph.swing.table.Column;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * JTable 鼠标点击时间处理<br>
 * 继承时需要覆盖/实现 mouseClicked() 方法进行处理
 */
public interface TableClickLsner<E> extends MouseListener {
	/**
	 * 表格上的鼠标点击事件
	 * 
	 * @param e 鼠标事件
	 * @param point 点击位置
	 * @param table 表格控件
	 * @param rowIdx 表格所在行号
	 * @param colIdx 表格所在列号
	 * @param row 被点击行
	 * @param col 被单击列
	 */
	void mouseClicked(MouseEvent e, Point point, Table<E> table, int rowIdx,
			int colIdx, E row, Column col);

	@Override
	default void mouseClicked(MouseEvent e) {
		Point point = e.getPoint();
		// The cast only works when this listener is added to a Table.
		Table<E> table = (Table) e.getSource();
		// Both indices are view indices and are -1 when the click falls outside every row or
		// column; they are passed on unchecked.
		int rowIdx = table.rowAtPoint(point);
		int colIdx = table.columnAtPoint(point);
		mouseClicked(e, point, table, rowIdx, colIdx, table.getRow(rowIdx),
				table.getCol(colIdx));
	}

	@Override
	default void mousePressed(MouseEvent e){}

	@Override
	default void mouseReleased(MouseEvent e){}

	@Override
	default void mouseEntered(MouseEvent e){}

	@Override
	default void mouseExited(MouseEvent e){}
}
