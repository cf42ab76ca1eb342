/*
 * A Comp that shows one picture, either read from a file or passed in, at a scale factor. imgSize
 * is the single source of the minimum, preferred and maximum sizes and of the size that is drawn,
 * so a new rate reaches layout and painting alike. rate() neither revalidates nor repaints, and
 * the next layout or paint picks the value up.
 */
package gnph.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Paints img at 0,0 scaled by rate; its minimum, preferred and maximum sizes are that scaled size,
 * 0 x 0 with no picture.
 */
public class ImgComp extends Comp {
	private static final long serialVersionUID = 1L;

	public Image img;
	private float rate = 1;

	public ImgComp() {
	}

	public ImgComp(Image img) {
		this.img = img;
	}

	/** img stays null when the file can't be read. */
	public ImgComp(String pathname) {
		try {
			// ImageIO.read also returns null, without throwing, for a file of no format it knows,
			// and that too leaves img null.
			img = ImageIO.read(new File(pathname));
		} catch (Exception e) {
		}
	}

	public ImgComp rate(float rate) {
		this.rate = rate;
		return this;
	}

	private Dimension imgSize() {
		if (img == null) {
			return new Dimension(0, 0);
		}
		// Adding 0.5 before the int cast rounds to the nearest pixel: width 10 at rate 2 gives 20,
		// and width 5 at rate 0.5 gives 2.5 + 0.5 = 3.
		return new Dimension((int) (img.getWidth(null) * rate + 0.5f), (int) (img.getHeight(null) * rate + 0.5f));
	}

	@Override
	public Dimension superMinSize() {
		return imgSize();
	}

	@Override
	public Dimension superPrefSize() {
		return imgSize();
	}

	@Override
	public Dimension superMaxSize() {
		return imgSize();
	}

	@Override
	public void paint(Graphics g) {
		// super.paint runs first, so whatever Comp paints lies under the picture.
		super.paint(g);
		if (img != null) {
			Dimension size = imgSize();
			g.drawImage(img, 0, 0, size.width, size.height, null);
		}
	}
}
