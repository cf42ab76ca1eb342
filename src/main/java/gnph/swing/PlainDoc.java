/*
 * A plain text document that can cap its length and report each edit. insertString trims input to
 * the room left under lmt. Both insertString and remove capture the whole text before the change
 * and, once it is applied, pass that old text and the owning component's new text to valueChanged.
 */
package gnph.swing;

import gnph.swing.event.ValueChangedListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/** 纯文本模型。<br>
 * 目前基于 PlainDocument 扩展了几个功能:<br>
 *  1.指定长度限制。<br>
 *  2.侦听输入变化的内容值。*/
public class PlainDoc extends PlainDocument {
	private static final long serialVersionUID = 1;
	
	/** 输入内容的最大限长, 非正数为无限长。 */
	public int lmt;

	public PlainDoc() {}
	
	public PlainDoc(JTextComponent src) { this.src = src; }
	public JTextComponent src; // 关联所属的组件
	
	public ValueChangedListener valueChanged; // 值变化。
	
	/** @overload {@inheritDoc} */
	@Override public void insertString(int offs, String str, AttributeSet attrs) throws BadLocationException {
		if (str == null || str.isEmpty()) return;
		if (lmt > 0) {
			// With lmt 10 and 8 characters present, remain is 2, so inserting "abcd" stores only
			// "ab"; a full document drops the insertion.
			int remain = lmt - getLength();
			if (remain <= 0) return;
			if (remain < str.length())
				str = str.substring(0, remain);
		}
		String old = getText(0, getLength());
		super.insertString(offs, str, attrs);
		// The listener gets the full text before and after the change.
		if (valueChanged != null && src != null)
			valueChanged.valueChanged(src, old, src.getText());
	}
	
	/** @overload {@inheritDoc} */
	@Override public void remove(int offs, int len) throws BadLocationException {
		String old = getText(0, getLength());
		super.remove(offs, len);
		if (valueChanged != null && src != null)
			valueChanged.valueChanged(src, old, src.getText());
	}
}
