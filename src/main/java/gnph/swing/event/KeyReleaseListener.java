/*
 * Key listener that needs only keyReleased; the typed and pressed callbacks do nothing by default.
 */
package gnph.swing.event;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/** 键盘事件监听器，只需实现 keyReleased() */
public interface KeyReleaseListener extends KeyListener {
	@Override
	default void keyTyped(KeyEvent e){};

	@Override
	default void keyPressed(KeyEvent e){};
}
