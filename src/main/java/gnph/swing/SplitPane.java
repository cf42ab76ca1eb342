/*
 * Extends JSplitPane with fluent setters and a proportional divider position that can be
 * re-applied later. divRate(...) stores a rate and registers the pane in the static splits set;
 * setDivLocs() walks that set and calls setDividerLocation with each visible pane's rate, which
 * gives a useful position only once the panes have a size. The size setters are redirected into
 * multiSize, which the size getters read back through getMinSize, getPrefSize and getMaxSize.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashSet;

import javax.swing.JSplitPane;

public class SplitPane extends JSplitPane implements IJComponent<SplitPane> {

	private static final long serialVersionUID = 1L;

	public static HashSet<SplitPane> splits ;

	// re-applies the stored divider rate of every visible registered split pane
	public static void setDivLocs() {
		if ( splits != null ) {
			for ( SplitPane split : splits ) {
				if (split.isVisible())
					if ( split.divRate > 0 ) {
						split.setDividerLocation( split.divRate );
					}
			}
		}
	}

	/**
	 * Factories for top/bottom splits; the no-arg JSplitPane constructor defaults to left/right.
	 */
	public static SplitPane v() { return new SplitPane( VERTICAL_SPLIT ); }

	public static SplitPane v(Component leftComp, Component rightComp) {
		return new SplitPane(VERTICAL_SPLIT, leftComp, rightComp);
	}

	public SplitPane() {
		super();
		// Centre alignment positions the pane when its parent uses a BoxLayout.
		setAlignmentX(CENTER_ALIGNMENT);
		setAlignmentY(CENTER_ALIGNMENT);
		multiSize = new AppendField();
	}

	public SplitPane(int orientation) {
		super(orientation);
		setAlignmentX(CENTER_ALIGNMENT);
		setAlignmentY(CENTER_ALIGNMENT);
		multiSize = new AppendField();
	}

	public SplitPane(Component leftComp, Component rightComp) {
		super(HORIZONTAL_SPLIT, leftComp, rightComp);
		setAlignmentX(CENTER_ALIGNMENT);
		setAlignmentY(CENTER_ALIGNMENT);
		multiSize = new AppendField();
	}

	public SplitPane(int orientation, Component leftComp, Component rightComp) {
		super(orientation, leftComp, rightComp);
		setAlignmentX(CENTER_ALIGNMENT);
		setAlignmentY(CENTER_ALIGNMENT);
		multiSize = new AppendField();
	}

	public SplitPane orientation(int orientation) {
		setOrientation(orientation);
		return this;
	}
	public SplitPane left(Component comp) {
		setLeftComponent(comp);
		return this;
	}
	public SplitPane right(Component comp) {
		setRightComponent(comp);
		return this;
	}

	public SplitPane adds(Component lcomp, Component rcomp) {
		setLeftComponent(lcomp);
		setRightComponent(rcomp);
		return this;
	}

	public double divRate;
	public SplitPane divRate(double divRate) {
		this.divRate = divRate;
		// Registration is one-way: panes stay in the static set, which is created on first use.
		if ( splits == null ) splits = new HashSet<SplitPane>();
		splits.add( this );
		return this;
	}
	public SplitPane divLoc( int divLoc ) {
		setDividerLocation( divLoc );
		return this;
	}
	public SplitPane divLoc( double divLoc ) {
		// Applied at once, so it depends on the pane's current size; divRate keeps the rate for
		// setDivLocs to re-apply.
		setDividerLocation( divLoc );
		return this;
	}

	public SplitPane resizeWeight(double value) {
		setResizeWeight(value);
		return this;
	}

	@Override
	public SplitPane instance() {
		return this;
	}

	/**
	 * Holds the min, pref and max sizes of this component.<br>
	 * setMinimumSize, setPreferredSize and setMaximumSize are over-ridden<br>
	 * to route their Dimension's width and height into min(), pref() and max().<br>
	 */
	public final AppendField multiSize;
	@Override
	public AppendField fd() {
		return multiSize;
	}

	@Override
	public Dimension superMinSize() { return super.getMinimumSize(); }

	@Override
	public Dimension superPrefSize() { return super.getPreferredSize(); }

	@Override
	public Dimension superMaxSize() { return super.getMaximumSize(); }

	public Dimension getMinimumSize() { return getMinSize(); }

	public Dimension getPreferredSize() { return getPrefSize(); }

	public Dimension getMaximumSize() { return getMaxSize(); }

	/** Routed to min(width, height). */
	public void setMinimumSize(Dimension size) {
		// Stores into multiSize instead of JSplitPane's own minimum size, so getMinimumSize reads
		// it back through getMinSize.
		min(size.width, size.height);
	}

	/** Routed to pref(width, height). */
	public void setPreferredSize(Dimension size) {
		pref(size.width, size.height);
	}

	/** Routed to max(width, height). */
	public void setMaximumSize(Dimension size) {
		max(size.width, size.height);
	}
}
