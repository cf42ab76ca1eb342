/*
 * Extends JFileChooser with fluent setup calls, boolean show helpers and a veto on the approve
 * button. A save dialog can carry the object to be saved in data: showSave and showSaveDialog with
 * a data argument set it, and since the standard open and save calls go through showDialog, the
 * override here records the parent in paren and clears data once the dialog closes. While the
 * dialog is open, approveSelection asks approveHdl, which receives this chooser and so can read
 * data, paren and the selected file before the choice is accepted.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;
import gnph.swing.event.FileApproveHdl;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class FileChooser extends JFileChooser implements IJComponent<FileChooser> {

	private static final long	serialVersionUID	= 1L;
	
	/** 父窗器 */
	public Component	paren;
	/** 待存資料: 若不爲 null, 代表 存檔對話盒 */
	public Object		data;
	/** 存檔授權者 */
	public FileApproveHdl	approveHdl;

	// ---------------------------------------------------------------
	public FileChooser() {
		super();
	}

	public FileChooser(String curDirPath) {
		super(curDirPath);
	}

	public FileChooser(File curDir) {
		super(curDir);
	}

	public FileChooser(FileSystemView fsv) {
		super(fsv);
	}

	public FileChooser(String curDirPath, FileSystemView fsv) {
		super(curDirPath, fsv);
	}

	public FileChooser(File curDir, FileSystemView fsv) {
		super(curDir, fsv);
	}

	// ---------------------------------------------------------------
	/** 經授權者同意後才允許選定 */
	@Override public void approveSelection() {
		// A null handler accepts every selection; a false from the handler skips the superclass
		// call, so the dialog stays open.
		if (approveHdl == null || approveHdl.approve(this))
			super.approveSelection();
	}

	/** 展現前取得父窗器 */
	@Override public int showDialog(Component parent, String approveButtonText) {
		paren = parent;
		int rtn = super.showDialog(parent, approveButtonText);
		// Cleared after the dialog returns, whatever the result, so data is non-null only while a
		// save dialog started with data is open.
		data = null;
		return rtn;
	}

	/** 是否爲 開啟對話盒 */
	public boolean isOpenDialog() {
		if (getDialogType() == JFileChooser.OPEN_DIALOG)
			return true;
		return false;
	}

	/** 是否爲 存檔對話盒 */
	public boolean isSaveDialog() {
		if (getDialogType() == JFileChooser.SAVE_DIALOG)
			return true;
		return false;
	}

	/**
	 * @return true 有按 允許鈕
	 */
	public boolean showOpen(Component parent) {
		if (showOpenDialog(parent) == APPROVE_OPTION)
			return true;
		return false;
	}

	/**
	 * @param parent 目標父窗
	 * @return true 有按 允許鈕
	 */
	public boolean showSave(Component parent) {
		if (showSaveDialog(parent) == APPROVE_OPTION)
			return true;
		return false;
	}

	/**
	 * @param parent 目標父窗
	 * @param dataToSave 待存資料
	 * @return true 有按 允許鈕
	 */
	public boolean showSave(Component parent, Object dataToSave) {
		// A non-null data means such a dialog is still open, so a nested request is refused with
		// false rather than replacing the pending data.
		if (data != null)
			return false;
		data = dataToSave;
		if (showSaveDialog(parent) == APPROVE_OPTION) {
			return true;
		}
		return false;
	}

	/**
	 * @param parent 目標父窗
	 * @param dataToSave 待存資料
	 * @return APPROVE_OPTION 有按 允許鈕
	 */
	public int showSaveDialog(Component parent, Object dataToSave) {
		// Same guard; -1 is the value of ERROR_OPTION, so callers comparing with APPROVE_OPTION
		// see a refusal.
		if (data != null)
			return -1;
		data = dataToSave;
		return showSaveDialog(parent);
	}

	/**
	 * @param parent 目標父窗
	 * @param approveButtonText 確認按鈕文字
	 * @return true 有按 允許鈕
	 */
	public boolean show(Component parent, String approveButtonText) {
		if (showDialog(parent, approveButtonText) == APPROVE_OPTION)
			return true;
		return false;
	}

	/** 指定存檔授權器 */
	public FileChooser approveHdl(FileApproveHdl approveHdl) {
		this.approveHdl = approveHdl;
		return this;
	}

	/** 去除全接受鈕 */
	public FileChooser removeAcceptAll() {
		setAcceptAllFileFilterUsed(false);
		return this;
	}

	/** 是否顯示全接受鈕 */
	public FileChooser acceptAll(boolean used) {
		setAcceptAllFileFilterUsed(used);
		return this;
	}

	/** 加入可選檔附檔名 */
	public FileChooser addChoosable(String desc, String... exts) {
		// The filter matches files whose extension is one of exts; FileNameExtensionFilter throws
		// IllegalArgumentException when exts is null or empty.
		addChoosableFileFilter(new FileNameExtensionFilter(desc, exts));
		return this;
	}

	/** 加入可選檔附檔名 */
	public FileChooser addChoosable(FileFilter f) {
		addChoosableFileFilter(f);
		return this;
	}

	/** 去除可選檔附檔名 */
	public FileChooser removeChoosable(FileFilter f) {
		removeChoosableFileFilter(f);
		return this;
	}

	/** 重設可選檔附檔名爲初值 */
	public FileChooser resetChoosable() {
		resetChoosableFileFilters();
		return this;
	}

	// ---------------------------------------------------------------
	@Override public FileChooser instance() {
		return this;
	}

	/**
	 * Per-instance storage that the IJComponent size methods work on, handed out by fd.
	 */
	public final AppendField multiSize = new AppendField();

	@Override public AppendField fd() {
		return multiSize;
	}

	/**
	 * These give the interface JFileChooser's own sizes, since the three get*Size overrides below
	 * route through getMinSize, getPrefSize and getMaxSize.
	 */
	@Override public Dimension superMinSize() {
		return super.getMinimumSize();
	}

	@Override public Dimension superPrefSize() {
		return super.getPreferredSize();
	}

	@Override public Dimension superMaxSize() {
		return super.getMaximumSize();
	}

	@Override public Dimension getMinimumSize() {
		return getMinSize();
	}

	@Override public Dimension getPreferredSize() {
		return getPrefSize();
	}

	@Override public Dimension getMaximumSize() {
		return getMaxSize();
	}
}
