package gnph.swing.event;

import gnph.swing.Radios;

import java.awt.event.ActionEvent;

/** 通过 Radios 对单选按钮设置监听器 */
public interface RadioActLsner {

	/**
	 * 单选按钮的动作事件处理
	 * 
	 * @param e 事件
	 * @param radios 单选按钮组
	 * @param value 当前值
	 */
	void actionPerformed(ActionEvent e, Radios radios, Object value);
}
