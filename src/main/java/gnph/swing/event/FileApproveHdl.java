package gnph.swing.event;

import gnph.swing.FileChooser;

/**
 * 文件选择器选择文件时的处理
 */
public interface FileApproveHdl {
	/**
	 * 实际应用在这个方法中检查文件合法性
	 * 
	 * @param chooser 组件
	 * @return 
	 * <br>true  - 允许文件选择器关闭并返回选择值
	 * <br>false  - 不允许文件选择器关闭，文件选择器保持选择状态
	 */
	boolean approve(FileChooser chooser);
}
