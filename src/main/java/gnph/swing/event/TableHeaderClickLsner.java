package gnph.swing.event;

import gnph.swing.Table;
import gnph.swing.table.Column;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.JTableHeader;

/** 表格标题行的鼠标点击事件监听器 */
public interface TableHeaderClickLsner<E> extends MouseListener {
	/**
	 * 表标题行鼠标点击事件
	 * 
	 * @param e 鼠标事件
	 * @param point 鼠标位置
	 * @param header 表标题行控件
	 * @param table 表格控件
	 * @param colIdx 列坐标
	 * @param col 鼠标点击列
	 */
	void mouseClicked(MouseEvent e, Point point, JTableHeader header,
			Table<E> table, int colIdx, Column col);

	@Override
	default void mouseClicked(MouseEvent e) {
		Point point = e.getPoint();
		// Must be registered on a JTableHeader whose table is a Table.
		JTableHeader header = (JTableHeader) e.getSource();
		// columnAtPoint gives -1 past the last column, where no column is clicked; every column in
		// the model must be a Column.
		int colIdx = header.columnAtPoint(point);
		if (colIdx < 0)
			return;
		mouseClicked(e, point, header, (Table<E>) header.getTable(), colIdx,
				(Column) header.getColumnModel().getColumn(colIdx));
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
