/*
 * Moves a component by dragging it. mousePressed saves the pointer's screen position and the
 * component's location, and mouseDragged adds the pointer's movement since the press to that saved
 * location.
 */
package gnph.swing.event;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/** 通过在组件上按鼠标左键并托动来移动组件的所在位置 */
public class DragLsner implements MouseListener, MouseMotionListener {
	private final Component comp;

	/**
	 * @param comp 拖动要移动的组件
	 */
	public DragLsner(Component comp) {
		this.comp = comp;
		comp.addMouseListener(this);
		comp.addMouseMotionListener(this);
	}

	public void mousePressed(MouseEvent e) {
		pressX = e.getXOnScreen();
		pressY = e.getYOnScreen();
		compX = comp.getX();
		compY = comp.getY();
	}
	private int pressX;
	private int pressY;
	private int compX;
	private int compY;

	public void mouseDragged(MouseEvent e) {
		// Example: pressed at screen x 100 with the component at x 20, dragging to x 130 gives 20
		// + 130 - 100 = 50.
		comp.setLocation(compX + e.getXOnScreen() - pressX,
				compY + e.getYOnScreen() - pressY);
	}

	public void mouseMoved(MouseEvent e) {/* empty */}
	public void mouseClicked(MouseEvent e) {/* empty */}
	public void mouseReleased(MouseEvent e) {/* empty */}
	public void mouseEntered(MouseEvent e) {/* empty */}
	public void mouseExited(MouseEvent e) {/* empty */}

}
