/*
 * Scrolls a scroll pane by dragging. mousePressed saves the pointer's screen position and both
 * scrollbar values, and mouseDragged sets each scrollbar to its saved value minus the pointer's
 * movement since the press, so the content follows the pointer.
 */
package gnph.swing.event;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollPane;

/**
 * 按住鼠标拖动来滑动滚动区
 */
public class SlideLsner implements MouseListener, MouseMotionListener {
	private final JScrollPane scroll;

	/** 拖动要移动的区域 */
	public SlideLsner(JScrollPane scroll) {
		// Registers no mouse listeners, so the caller must add this object as both mouse and
		// motion listener before dragging has any effect.
		this.scroll = scroll;
	}

	/**
	 * @param scroll 滚动区
	 * @param addTo 监听器添加到的控件上
	 */
	public SlideLsner(JScrollPane scroll, Component addTo) {
		this.scroll = scroll;
		addTo.addMouseListener(this);
		addTo.addMouseMotionListener(this);
	}

	public void mousePressed(MouseEvent e) {
		pressX = e.getXOnScreen();
		pressY = e.getYOnScreen();
		scrollH = scroll.getHorizontalScrollBar().getValue();
		scrollV = scroll.getVerticalScrollBar().getValue();
	}
	private int pressX;
	private int pressY;
	private int scrollH;
	private int scrollV;

	public void mouseDragged(MouseEvent e) {
		// Example: from a horizontal value of 100, dragging 30 pixels right sets it to 70.
		scroll.getHorizontalScrollBar().setValue(scrollH - e.getXOnScreen() + pressX);
		scroll.getVerticalScrollBar().setValue(scrollV - e.getYOnScreen() + pressY);
	}

	public void mouseMoved(MouseEvent e) {/* empty */}
	public void mouseClicked(MouseEvent e) {/* empty */}
	public void mouseReleased(MouseEvent e) {/* empty */}
	public void mouseEntered(MouseEvent e) {/* empty */}
	public void mouseExited(MouseEvent e) {/* empty */}

}
