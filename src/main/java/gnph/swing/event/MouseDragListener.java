package gnph.swing.event;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/** 鼠标拖动事件，只关注按住鼠标按键拖动的事件 */
public interface MouseDragListener extends MouseMotionListener {
	/** 仅移动鼠标而未按住鼠标按键拖动忽略 */
	@Override
	default void mouseMoved(MouseEvent e){};
}
