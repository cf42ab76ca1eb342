package gnph.swing.event;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

/** 容器树尺寸变化监听器，只关注尺寸变化事件 */
public interface HierarchyResizeListener extends HierarchyBoundsListener {
	/** 移动忽略 */
	@Override
	default void ancestorMoved(HierarchyEvent e){};
}
