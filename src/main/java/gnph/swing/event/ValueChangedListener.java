package gnph.swing.event;

import javax.swing.text.JTextComponent;

/**
 * 文档变化监听器，用于文档内容改变后输出变化前/后的文本内容
 */
public interface ValueChangedListener {
	/**
	 * 监听到变化后得到文档控件、文档旧值、文档新值
	 * 
	 * @param comp 当前组件
	 * @param oldValue 变化前值
	 * @param newValue 变化后值
	 */
	void valueChanged(JTextComponent comp, String oldValue, String newValue);
}
