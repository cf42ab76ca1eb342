package gnph.swing.event;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

/** 容器树移动监听器，只关注移动事件 */
public interface HierarchyMoveListener extends HierarchyBoundsListener {
	/** 尺寸变化忽略 */
	@Override
	default void ancestorResized(HierarchyEvent e){};
}
