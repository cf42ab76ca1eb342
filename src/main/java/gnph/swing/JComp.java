/*
 * A lightweight container that can force the alignment of children as they are added and put
 * spacer components between them. The align and gap setters only record values, and addImpl reads
 * them on every later add, so they must be set before the children they should affect. Size
 * getters and setters are routed to the IJComponent methods (getMinSize, min and their kin), with
 * fd() and the superXxxSize methods as the hooks those methods are given.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

/** 通用组件<br>
 * 增加了几个扩展，可设置多段尺寸以在 BoxLayout 的多空间分配中起作用。
 */
public class JComp extends JComponent implements IJComponent<JComp> {
	private static final long serialVersionUID = 1;
	
	public JComp() {
	}
	
	/**
	 * The value is only stored in fd; nothing in this class reads it.
	 */
	public JComp(Object value) {
		fd.value = value;
	}
	
	/**
	 * When true the component reports itself opaque and paint fills its bounds; when false
	 * JComponent's own opacity setting decides.
	 */
	private boolean isOpaque;
	@Override public boolean isOpaque() {
		return isOpaque ? true : super.isOpaque();
	}
	
	@Override public JComp opaque(boolean isOpaque) {
		this.isOpaque = isOpaque;
		return this;
	}
	
	@Override public void paint(Graphics g) {
		// The background is filled before super.paint, so the border and children draw on top of
		// it.
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paint(g);
	}

	/**
	 * Any value outside 0..1, including this default of -1, leaves a child's alignment untouched
	 * in addImpl.
	 */
	private float align = -1; // !(>=0)表示不接管布局对齐设置;
	/**
	 * gapFix is the spacer thickness along the layout axis, and 0 means no spacers; gapMax limits
	 * the spacer across the axis and keeps its last value when gap(int) is called.
	 */
	private int gapFix, gapMax;
	private Color gapBack;
	
	/** 设置之后添加的子组件在左右及上下两个方向的对齐方式。<br> 
	 * *方式如下：
	 * <table><caption></caption>
	 * <tr><th align="right">0.0F</th><th>左边或上边对齐。</th></tr>
	 * <tr><th align="right">0.5F</th><th>居中对齐。</th></tr>
	 * <tr><th align="right">1.0F</th><th>右边或下边对齐。</th></tr>
	 * <tr><th align="right">默认</th><th>无定义，即不手动设置，保持子组件原有的对齐设置。</th></tr>
	 * </table>*/
	public JComp align(float align) {
		this.align = align;
		return this;
	}
	
	/** 相当于 align(0.0f). */
	public JComp alignL() {
		this.align = 0;
		return this;
	}
	
	/** 相当于 align(0.5f). */
	public JComp alignC() {
		this.align = .5f;
		return this;
	}
	
	/** 相当于 align(1.0f). */
	public JComp alignR() {
		this.align = 1;
		return this;
	}
	
	/** 设置组件相互的间隔宽度。<br> 
	 * *需要此组件使用 BoxLayout 布局。<br> */
	public JComp gap(int gapFix) {
		this.gapFix = gapFix;
		return this;
	}
	
	/** 设置间隔组件的宽度和背景色。具体间隔方向同 {@link #gap(int)}。 */
	public JComp gap(int gapFix, Color gapBack) {
		this.gapFix = gapFix;
		this.gapBack = gapBack;
		this.gapMax = Integer.MAX_VALUE;
		return this;
	}
	
	/** 设置指定间隔方向的宽度、背景色和尺寸限制。具体间隔方向同 {@link #gap(int)}。 */
	public JComp gap(int gapFix, Color gapBack, int gapMax) {
		this.gapFix = gapFix;
		this.gapBack = gapBack;
		this.gapMax = gapMax;
		return this;
	}
	
	/** @overload {@inheritDoc} */
	@Override protected void addImpl(Component comp, Object constraints, int index) {
		if (align >= 0 && align <= 1 && comp instanceof JComponent) {
			JComponent jComp = (JComponent)comp;
			jComp.setAlignmentX(align);
			jComp.setAlignmentY(align);
		}
		// A spacer precedes every child but the first, so n children get n-1 spacers, and the
		// layout must be a BoxLayout or the cast throws. Both are added with the same index: when
		// appending (-1) the spacer comes first, but with an explicit index the child ends up in
		// front of its spacer.
		if (gapFix > 0 && getComponentCount() != 0) {
			BoxLayout layout = (BoxLayout)this.getLayout();
			Comp filler = null;
			// Only X_AXIS and Y_AXIS get spacers; LINE_AXIS and PAGE_AXIS leave filler null, so
			// nothing extra is added.
			if (layout.getAxis() == BoxLayout.X_AXIS)
				filler = new Comp().fixW(gapFix).maxHeight(gapMax);
			else if (layout.getAxis() == BoxLayout.Y_AXIS)
				filler = new Comp().fixH(gapFix).maxWidth(gapMax);
			if (filler != null) {
				if (gapBack != null)
					filler.opaque(gapBack);
				super.addImpl(filler, constraints, index);
			}
		}
		super.addImpl(comp, constraints, index);
	}

	@Override public JComp instance() { return this; }
	/** 尺寸信息 */
	public final AppendField fd = new AppendField();
	@Override public AppendField fd() { return fd; }
	@Override public Dimension superMinSize() { return super.getMinimumSize(); }
	@Override public Dimension superPrefSize() { return super.getPreferredSize(); }
	@Override public Dimension superMaxSize() { return super.getMaximumSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getMinimumSize() { return getMinSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getPreferredSize() { return getPrefSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getMaximumSize() { return getMaxSize(); }
	/** @overload {@inheritDoc} */
	@Override public void setMinimumSize(Dimension size) { min(size.width, size.height); }
	/** @overload {@inheritDoc} */
	@Override public void setPreferredSize(Dimension size) { pref(size.width, size.height); }
	/** @overload {@inheritDoc} */
	@Override public void setMaximumSize(Dimension size) { max(size.width, size.height); }
}
