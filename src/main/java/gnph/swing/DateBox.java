/*
 * Date input made of a text field, laid out left to right with an arrow button that opens a date
 * popup for that field. The field's document accepts at most 10 characters, only digits and '-',
 * and value returns the trimmed text when it has at least 8 characters. Font, enabled, focusable
 * and editable changes are passed to the two children, and size getters go through IJComponent and
 * the multiSize field.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DateBox extends JComponent implements IJComponent<DateBox> {
	private static final long serialVersionUID = 1L;

	private static final Color color = new Color(240, 240, 240);
	public final JTextField fd;
	public final GButton btn;
	/**
	 * Kept so the popup receives the same listener that was registered on the text field.
	 */
	public ActionListener lsn;
	/**
	 * When null, the button uses the shared DatePopup.ins instead.
	 */
	public DatePopupI popup;

	public DateBox() {
		this(null);
	}

	public DateBox(String date) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		fd = new JTextField(new PlainDocument() {
			private static final long serialVersionUID = 1L;

			/**
			 * 최대 10자, 0~9,-
			 */
			@Override
			public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {
				// Cuts the insertion to the room left under 10 characters, then at the first
				// character that is neither a digit nor '-'; for example inserting "12a34" into an
				// empty field keeps "12", and with 10 characters already present an empty string
				// is inserted.
				int remain = 10 - getLength();
				if (remain > text.length())
					remain = text.length();
				for (int cc = 0; cc < remain; cc++) {
					char ch = text.charAt(cc);
					if (ch < '0' || ch > '9')
						if (ch != '-') {
							remain = cc;
							break;
						}
				}
				if (remain < text.length())
					text = text.substring(0, remain);
				super.insertString(offs, text, attributes);
			}
		}, date, 0);
		// The button takes no focus, so clicking it leaves focus in the text field; its action
		// passes the parent, the field and the stored listener to the popup's show.
		btn = new GButton("\u25bc").margin().max(-5, -5).back(color).focusable(false).act(eve -> {
			(popup != null ? popup : DatePopup.ins).show(getParent(), fd, lsn);
		});
		// Order matters in the X_AXIS BoxLayout: field on the left, button on the right.
		add(fd);
		add(btn);
	}

	@Override
	public String value() {
		String text = fd.getText();
		// Fewer than 8 characters after trimming means no value and gives null; separators are
		// kept in the returned text.
		if (text == null || (text = text.trim()).length() < 8)
			return null;
		return text;
	}

	public String getShortValue() {
		String text = fd.getText();
		// '-' and '/' are removed before the length check, so "1234-56-78" gives "12345678", while
		// "1234-5-6" leaves 6 digits and gives null.
		if (text == null || (text = text.trim().replace("-", "").replace("/", "")).length() < 8)
			return null;
		return text;
	}

	@Override
	public void setValue(Object value) {
		// Null clears the field.
		fd.setText(value == null ? null : value.toString());
	}

	public DateBox popup(DatePopupI popup) {
		this.popup = popup;
		return this;
	}

	public DateBox act(ActionListener lsn) {
		// Each call adds the listener to the field again, so two calls register two listeners,
		// while lsn keeps only the latest for the popup.
		fd.addActionListener(lsn);
		this.lsn = lsn;
		return this;
	}

	public DateBox btnMargin(int topbottom, int leftright) {
		btn.margin(topbottom, leftright);
		return this;
	}

	@Override
	public void setFont(Font font) {
		// Only the children get the font; this component's own font property is not set.
		fd.setFont(font);
		btn.setFont(font);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the children change; this component's own enabled flag stays as it was.
		fd.setEnabled(enabled);
		btn.setEnabled(enabled);
	}

	@Override
	public void setFocusable(boolean focusable) {
		fd.setFocusable(focusable);
		btn.setFocusable(focusable);
	}

	public void setEditable(boolean editable) {
		// Making the field read-only also disables the button, so the popup cannot change the
		// text.
		fd.setEditable(editable);
		btn.setEnabled(editable);
	}

	public DateBox editable(boolean editable) {
		fd.setEditable(editable);
		btn.setEnabled(editable);
		return this;
	}

	@Override
	public DateBox instance() {
		return this;
	}

	/**
	 * The AppendField returned by fd(), holding this box's settings for the interface's size
	 * methods.
	 */
	public final AppendField multiSize = new AppendField();

	@Override
	public AppendField fd() {
		return multiSize;
	}

	@Override
	public Dimension superMinSize() {
		return super.getMinimumSize();
	}

	@Override
	public Dimension superPrefSize() {
		return super.getPreferredSize();
	}

	@Override
	public Dimension superMaxSize() {
		return super.getMaximumSize();
	}

	/**
	 * Size getters delegate to the interface; superXxxSize gives the BoxLayout-computed sizes of
	 * field and button.
	 */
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
