package gnph.swing.event;

import gnph.swing.Radios;

/** 通过 Radios 对单选按钮设置监听器 */
public interface RadioChangeLsner {

	/**
	 * 单选按钮组的状态变化事件处理
	 * 
	 * @param radios 单选按钮组
	 * @param value 新选状态
	 */
	void itemStateChanged(Radios radios, Object value);
}
