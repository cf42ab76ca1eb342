package gnph.swing;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

/** 開啟 日期選取器 的方法規格 */
public interface DatePopupI {
	/** 開啟對所有者的視窗 @param lsn 日期選定後會掣行此掛鉤函式 */
	void show(final Component owner, final JTextComponent date_fd, final ActionListener lsn);
}
