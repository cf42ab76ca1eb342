/*
 * Key listener that needs only keyTyped; the pressed and released callbacks do nothing by default.
 */
package gnph.swing.event;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/** 键盘事件监听器，仅关注被敲按键，只需实现 keyTyped() */
public interface KeyTypeListener extends KeyListener {
	@Override
	default void keyPressed(KeyEvent e){};

	@Override
	default void keyReleased(KeyEvent e){};
}
