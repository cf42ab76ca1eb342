/*
 * Key listener that needs only keyPressed; the typed and released callbacks do nothing by default.
 */
package gnph.swing.event;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/** 键盘事件监听器，只需实现 keyPressed() */
public interface KeyPressListener extends KeyListener {
	@Override
	default void keyTyped(KeyEvent e){}

	@Override
	default void keyReleased(KeyEvent e){}
}
