/*
 * Extends JSpinner with a factory that formats number and date editors by a pattern, typed getters
 * for the current value and fluent alignment of the editor's text field. Sizes are routed through
 * the IJComponent getMinSize, getPrefSize and getMaxSize methods.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Spinner - JSpinner Enhancement<br>
 * <br>
 * cre(model, ptn) builds a spinner whose number or date editor uses the given pattern.<br>
 * alignL(), alignC() and alignR() align the editor's text field.
 */
public class Spinner extends JSpinner implements IJComponent<Spinner> {

	private static final long serialVersionUID = 1L;

	public static Spinner cre(SpinnerModel model) {
		return new Spinner(model);
	}

    public static Spinner cre(SpinnerModel model, String ptn) {
        // The anonymous subclass overrides createEditor, which JSpinner calls to build its editor,
        // so the pattern applies from the start; a SpinnerNumberModel with "#0.00" shows two
        // decimals, and models other than number or date get a DefaultEditor that ignores the
        // pattern.
        return new Spinner(model) {
	        private static final long serialVersionUID = 1L;
            protected JComponent createEditor(SpinnerModel model) {
		         if (model instanceof SpinnerNumberModel)
		             return new JSpinner.NumberEditor(this, ptn);
		         if (model instanceof SpinnerDateModel)
		             return new JSpinner.DateEditor(this, ptn);
		         return new JSpinner.DefaultEditor(this);
            }
        };
    }

	public Spinner() {
		super();
	}

	public Spinner(SpinnerModel model) {
		super(model);
	}

	public Number getNumber() {
		// Casts the model value, so a model holding anything but a Number throws
		// ClassCastException; getDate likewise needs a Date.
		return (Number) getModel().getValue();
	}

	public Date getDate() {
		return (Date) getModel().getValue();
	}

	public Spinner alignC() {
		// When the editor is not a DefaultEditor the cast fails and the exception is swallowed,
		// leaving alignment unchanged and the call still chainable.
		try {
			( ( JSpinner.DefaultEditor)getEditor()).getTextField().setHorizontalAlignment(JTextField.CENTER);
		} catch ( Exception e) {

		}
		return this;
	}

	public Spinner alignR() {
		try {
			( ( JSpinner.DefaultEditor)getEditor()).getTextField().setHorizontalAlignment(JTextField.RIGHT);
		} catch ( Exception e) {

		}
		return this;
	}

	public Spinner alignL() {
		try {
			( ( JSpinner.DefaultEditor)getEditor()).getTextField().setHorizontalAlignment(JTextField.LEFT);
		} catch ( Exception e) {

		}
		return this;
	}

	@Override
	public Spinner instance() {
		return this;
	}


	public final AppendField multiSize = new AppendField();

	@Override
	public AppendField fd() { return multiSize; }

	/**
	 * Expose JSpinner's own size computations, which the overrides below hide.
	 */
	@Override
	public Dimension superMinSize() { return super.getMinimumSize(); }

	@Override
	public Dimension superPrefSize() { return super.getPreferredSize(); }

	@Override
	public Dimension superMaxSize() { return super.getMaximumSize(); }

	@Override
	public Dimension getMinimumSize() { return getMinSize(); }

	@Override
	public Dimension getPreferredSize() { return getPrefSize(); }

	@Override
	public Dimension getMaximumSize() { return getMaxSize(); }
}
