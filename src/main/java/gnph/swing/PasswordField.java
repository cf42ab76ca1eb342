/*
 * A password field that joins the chainable sizing scheme used by the other components here. Its
 * default document is a PlainDoc bound to this field, which is what lmt relies on to cap the input
 * length. The act and align methods wrap the Swing setters and return this for chaining. Every
 * constructor sets the appended maximum width and height to Short.MAX_VALUE.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.ITextComp;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

public class PasswordField extends JPasswordField implements ITextComp<PasswordField> {
	private static final long serialVersionUID = 1;

	public PasswordField() {
		multiSize.maxWidth = Short.MAX_VALUE;
		multiSize.maxHeight = Short.MAX_VALUE;
	}
	
	public PasswordField(String text) {
		super(text);
		multiSize.maxWidth = Short.MAX_VALUE;
		multiSize.maxHeight = Short.MAX_VALUE;
	}
	
	public PasswordField(Document doc, String text, int columns) {
		super(doc, text, columns);
		multiSize.maxWidth = Short.MAX_VALUE;
		multiSize.maxHeight = Short.MAX_VALUE;
	}

	/**
	 * Called from the JTextComponent constructors; passing this lets the PlainDoc name this field
	 * as the source of its change events.
	 */
	@Override protected Document createDefaultModel() { return new PlainDoc(this); }
	
	/** 限制输入内容的长度上限。
	 * @param lmt 输入内容的长度上限。
	 * @return 当前文本框。 */
	public PasswordField lmt(int lmt) {
		// Lowering the limit below the current length deletes nothing; it only blocks further
		// insertion.
		Document doc = getDocument();
		if (doc instanceof PlainDoc) // 若不是 PlainDoc 则不会生效，无法正常限长。
			((PlainDoc)doc).lmt = lmt;
		return this;
	}
	
	public PasswordField act(ActionListener val) { addActionListener(val); return this; }
	/** 相当于 setHorizontalAlignment(SwingConstants.CENTER). */
	public PasswordField alignC() { setHorizontalAlignment(SwingConstants.CENTER); return this; }
	/** 相当于 setHorizontalAlignment(SwingConstants.RIGHT). */
	public PasswordField alignR() { setHorizontalAlignment(SwingConstants.RIGHT); return this; }
	/** 相当于 setHorizontalAlignment(SwingConstants.LEFT). */
	public PasswordField alignL() { setHorizontalAlignment(SwingConstants.LEFT); return this; }

	@Override public PasswordField instance() { return this; }
	/** 尺寸信息 */
	public final AppendField multiSize = new AppendField();
	@Override public AppendField fd() { return multiSize; }
	@Override public Dimension superMinSize() { return super.getMinimumSize(); }
	@Override public Dimension superPrefSize() { return super.getPreferredSize(); }
	@Override public Dimension superMaxSize() { return super.getMaximumSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getMinimumSize() { return getMinSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getPreferredSize() { return getPrefSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getMaximumSize() { return getMaxSize(); }
}
