/*
 * Empty defaults for the other four MouseListener methods leave mouseReleased as the single
 * abstract method, so a lambda can serve as the listener.
 */
package gnph.swing.event;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** Mouse listener that only needs mouseReleased(). */
public interface MouseReleaseListener extends MouseListener {
	@Override
	default void mouseClicked(MouseEvent e){}

	@Override
	default void mousePressed(MouseEvent e){}

	@Override
	default void mouseEntered(MouseEvent e){}

	@Override
	default void mouseExited(MouseEvent e){}
}
