/*
 * Extends JSlider with fluent setters that each return the slider, so listeners, labels and tick
 * spacing can be set in one chained expression. Sizes are routed through the IJComponent
 * getMinSize, getPrefSize and getMaxSize methods.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Dimension;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

/**
 * JSlider enhancement<br>
 * <br>
 * Fluent setters for change listeners, labels and tick spacing.<br>
 * The tick spacing setters also turn on tick painting.
 */
public class Slider extends JSlider implements IJComponent<Slider> {

	private static final long serialVersionUID = 1L;

	public Slider() {
		super();
	}

	public Slider(int orientation) {
		super(orientation);
	}

	public Slider(int min, int max) {
		super(min,max);
	}

	public Slider(int min, int max, int value) {
		super(min,max,value);
	}

	public Slider(int orientation, int min, int max, int value) {
		super(orientation,min,max,value);
	}

	public Slider(BoundedRangeModel brm) {
		super(brm);
	}

	public Slider change(ChangeListener l) {
		// Adds rather than replaces, so repeated calls stack listeners.
		this.addChangeListener(l);
		return this;
	}

	public Slider paintLabels() {
		this.setPaintLabels(true);
		return this;
	}
	public Slider paintTicks() {
		this.setPaintTicks(true);
		return this;
	}
	public Slider minTickSpacing(int n) {
		// Tick painting is switched on here because a spacing alone draws nothing while paintTicks
		// is off.
		this.setPaintTicks(true);
		this.setMinorTickSpacing(n);
		return this;
	}
	public Slider majTickSpacing(int n) {
		this.setPaintTicks(true);
		this.setMajorTickSpacing(n);
		return this;
	}
	public Slider tickSpacing(int min, int maj) {
		// On a 0..100 slider, tickSpacing(5, 25) draws minor ticks every 5 and major ticks at 0,
		// 25, 50, 75 and 100.
		this.setPaintTicks(true);
		this.setMinorTickSpacing(min);
		this.setMajorTickSpacing(maj);
		return this;
	}

	@Override
	public Slider instance() {
		return this;
	}

	public final AppendField multiSize = new AppendField();

	@Override
	public AppendField fd() { return multiSize; }

	/**
	 * Expose JSlider's own size computations, which the overrides below hide.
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
