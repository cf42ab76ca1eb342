/*
 * Wraps an AWT image as a Swing icon whose painted size can differ from the image's own size. The
 * constructors load the image and take its natural width and height. rate and size then overwrite
 * that box in place and return the same object for chaining, and paintIcon stretches the image
 * into it with the quality rendering hint on.
 */
package gnph.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.Icon;

/** 图片图标。
 */
public class ImgIcon implements Icon {
	public Image img;
	public int width, height;
	
	public ImgIcon(Image img) {
		this.img = img;
		width = img.getWidth(null);
		height = img.getHeight(null);
	}
	
	/**
	 * If reading fails, the exception is dropped: img stays null and width and height stay 0, so
	 * the icon paints nothing and reports a zero size.
	 */
	public ImgIcon(File file) {
		try {
			img = ImageIO.read(file);
			width = img.getWidth(null);
			height = img.getHeight(null);
		} catch (Exception exc) {}
	}
	
	public ImgIcon(String pathname) {
		try {
			img = ImageIO.read(new File(pathname));
			width = img.getWidth(null);
			height = img.getHeight(null);
		} catch (Exception exc) {}
	}
	
	public ImgIcon(byte[] bytes) {
		try {
			img = ImageIO.read(new ByteArrayInputStream(bytes));
			width = img.getWidth(null);
			height = img.getHeight(null);
		} catch (Exception exc) {}
	}
	
	/** 按比例缩放 */
	public ImgIcon rate(float rate) {
		if (img == null) return this;
		// Scales from the image's natural size rather than the current width, so repeated calls do
		// not compound; the added 0.5 rounds, e.g. 33 * 0.5 = 16.5 becomes 17.
		this.width = (int)(img.getWidth(null) * rate + 0.5);
		this.height = (int)(img.getHeight(null) * rate + 0.5);
		return this;
	}
	
	/** 指定长宽 */
	public ImgIcon size(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}
	
	/** 指定长=宽 */
	public ImgIcon size(int widthHeight) {
		this.width = widthHeight;
		this.height = widthHeight;
		return this;
	}
	
	/** {@inheritDoc} */
	@Override public void paintIcon(Component c, Graphics g, int x, int y) {
		if (img == null) return;
		Graphics2D gg = (Graphics2D)g;
		Object aaOld = gg.getRenderingHint(RenderingHints.KEY_RENDERING);
		if (aaOld != RenderingHints.VALUE_RENDER_QUALITY)
			gg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.drawImage(img, x, y, this.width, this.height, c);
		if (aaOld != RenderingHints.VALUE_RENDER_QUALITY)
			gg.setRenderingHint(RenderingHints.KEY_RENDERING, aaOld);
	}
	
	/** {@inheritDoc} */
	@Override public int getIconWidth() { return width; }

	/** {@inheritDoc} */
	@Override public int getIconHeight() { return height; }
}
