package gnph.swing.event;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/** 鼠标移动事件，只关注不按鼠标按键仅移动的事件 */
public interface MouseMoveListener extends MouseMotionListener {
	/** 按住鼠标按键拖动忽略 */
	@Override
	default void mouseDragged(MouseEvent e){};
}
