/*
 * Ignores ancestor moves and forwards a resize to parentResized only when the resized ancestor is
 * the direct parent.
 */
package gnph.swing.event;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

/** 父容器尺寸改变的监听器，用于 JList JScrollPane 等支持尺寸变化的组件的动态改变 */
public interface ParentResizeListener extends HierarchyBoundsListener {
	@Override
	default void ancestorMoved(HierarchyEvent e){}

	/** 只有直接父容器的尺寸变化才转给 parentResized() */
	@Override
	default void ancestorResized(HierarchyEvent e){
		// Resizes of containers higher up also arrive here and are dropped.
		if(e.getComponent().getParent() == e.getChanged()){
			parentResized(e);
		}
	}

	/**
	 * 父容器尺寸改变事件处理
	 * 
	 * @param e 变化事件
	 */
	void parentResized(HierarchyEvent e);
}
