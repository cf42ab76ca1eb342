/*
 * A fixed-size white sheet that serves as one printed page. The constructor sets the minimum,
 * preferred and maximum size to the given paper size, centres the sheet along both axes, and
 * installs an invisible border whose insets act as page margins. Like JComp, it can force the
 * alignment of children added after align is set. Its size getters go through the IJComponent
 * methods backed by multiSize.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;

public class PrintPaper extends JComponent implements IJComponent<PrintPaper> {
	private static final long serialVersionUID = 1;
	
	/**
	 * Default portrait size; sizeL swaps width and height for landscape sheets.
	 */
	public static final Dimension size = new Dimension(826, 1169);
	public static final Dimension sizeL = new Dimension(size.height, size.width); // 横向
	/**
	 * Margins reported by the border, in top, left, bottom, right order, so children are laid out
	 * inside them.
	 */
	public static final Insets insets = new Insets(35, 50, 39, 50);

	public PrintPaper() {
		this(size, insets);
	}
	
	public PrintPaper(Dimension size, Insets insets) {
		setOpaque(true);
		setBackground(Color.WHITE);
		// These set JComponent's own sizes, which are what superMinSize, superPrefSize and
		// superMaxSize return.
		setMinimumSize(size);
		setPreferredSize(size);
		setMaximumSize(size);
		setAlignmentX(.5f);
		setAlignmentY(.5f);
		// The border paints nothing; it only supplies the insets passed to this constructor.
		setBorder(new Border() {
			@Override public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {}
			@Override public boolean isBorderOpaque() { return true; }
			@Override public Insets getBorderInsets(Component c) { return insets; }
		});
	}

	private float align = -1; // !(>=0)表示不接管布局对齐设置;
	
	/** 设置之后添加的子组件在左右及上下两个方向的对齐方式。<br> 
	 * *方式如下：
	 * <table><caption></caption>
	 * <tr><th align="right">0.0f</th><th>左边或上边对齐。</th></tr>
	 * <tr><th align="right">0.5f</th><th>居中对齐。</th></tr>
	 * <tr><th align="right">1.0f</th><th>右边或下边对齐。</th></tr>
	 * <tr><th align="right">默认</th><th>无定义，即不手动设置，保持子组件原有的对齐设置。</th></tr>
	 * </table>*/
	public PrintPaper align(float align) {
		this.align = align;
		return this;
	}
	
	/** 相当于 align(0.0f). */
	public PrintPaper alignL() {
		this.align = 0;
		return this;
	}
	
	/** 相当于 align(0.5f). */
	public PrintPaper alignC() {
		this.align = .5f;
		return this;
	}
	
	/** 相当于 align(1.0f). */
	public PrintPaper alignR() {
		this.align = 1;
		return this;
	}
	
	/** @overload {@inheritDoc} */
	@Override protected void addImpl(Component comp, Object constraints, int index) {
		// Values outside 0..1, including the default -1, leave children unchanged, and only
		// JComponent children are touched.
		if (align >= 0 && align <= 1 && comp instanceof JComponent) {
			JComponent jComp = (JComponent)comp;
			jComp.setAlignmentX(align);
			jComp.setAlignmentY(align);
		}
		super.addImpl(comp, constraints, index);
	}
	
	/** @overload {@inheritDoc}<br>
	 * <p>未设置 UI 时自行填充背景。
	 */
	@Override protected void paintComponent(Graphics g) {
		// A plain JComponent has no UI delegate by default, so without the else branch an opaque
		// sheet would get no white background.
		if (ui != null)
			super.paintComponent(g);
		else if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	@Override public PrintPaper instance() { return this; }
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
