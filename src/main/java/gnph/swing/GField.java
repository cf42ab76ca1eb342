/*
 * A JTextField whose document is a PlainDoc linked to the field; lmt and valueChgd set a length
 * limit and a change listener on it. Alignment setters and size getters routed through ITextComp
 * complete the chainable API.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.ITextComp;
import gnph.swing.event.ValueChangedListener;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class GField extends JTextField implements ITextComp<GField> {
	private static final long serialVersionUID = 1L;
	
	public GField() {
		super();
		// Each constructor puts Short.MAX_VALUE, the value Swing itself uses as an unbounded size,
		// into both maxima.
		multiSize.maxWidth = Short.MAX_VALUE;
		multiSize.maxHeight = Short.MAX_VALUE;
	}
	public GField(String text) {
		super(text);
		multiSize.maxWidth = Short.MAX_VALUE;
		multiSize.maxHeight = Short.MAX_VALUE;
	}
	public GField(Document doc, String text, int columns) {
		super(doc, text, columns);
		multiSize.maxWidth = Short.MAX_VALUE;
		multiSize.maxHeight = Short.MAX_VALUE;
	}
	
	@Override
	protected Document createDefaultModel() {
		return new PlainDoc(this);
	}
	public GField lmt(int lmt) {
		Document doc = getDocument();
		if (doc instanceof PlainDoc) {
			((PlainDoc)doc).lmt = lmt;
		}
		return this;
	}
	public GField act(ActionListener val) {
		addActionListener(val);
		return this;
	}
	/**
	 * Only one listener is held, so a second call replaces the first.
	 */
	public GField valueChgd(ValueChangedListener val) {
		Document doc = getDocument();
		if (doc instanceof PlainDoc) {
			((PlainDoc)doc).valueChanged = val;
		}
		return this;
	}
	public GField alignC() {
		setHorizontalAlignment(JTextField.CENTER);
		return this;
	}
	public GField alignR() {
		setHorizontalAlignment(JTextField.RIGHT);
		return this;
	}
	public GField alignL() {
		setHorizontalAlignment(JTextField.LEFT);
		return this;
	}
	
	public GField instance() {
		return this;
	}
	
	final public AppendField multiSize = new AppendField();
	public AppendField fd() {
		return multiSize;
	}
	public Dimension superMinSize() {
		return super.getMinimumSize();
	}
	public Dimension superPrefSize() {
		return super.getPreferredSize();
	}
	public Dimension superMaxSize() {
		return super.getMaximumSize();
	}
	
	@Override
	public Dimension getMinimumSize() {
		return getMinSize();
	}
	@Override
	public Dimension getPreferredSize() {
		return getPrefSize();
	}
	@Override
	public Dimension getMaximumSize() {
		return getMaxSize();
	}
}
