/*
 * Empty defaults for the other four MouseListener methods leave mouseExited as the single abstract
 * method, so a lambda can serve as the listener.
 */
package gnph.swing.event;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** Mouse listener that only needs mouseExited(). */
public interface MouseExitListener extends MouseListener {
	@Override
	default void mouseClicked(MouseEvent e){}

	@Override
	default void mousePressed(MouseEvent e){}

	@Override
	default void mouseReleased(MouseEvent e){}

	@Override
	default void mouseEntered(MouseEvent e){}
}
