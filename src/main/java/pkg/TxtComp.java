/*
 * Draws an image loaded from dirPre plus the map's id and, when an effect is set, scrolls it.
 * paint starts a background loop that moves cur by curAdd each period milliseconds and repaints,
 * and paint draws two copies one image size apart so the scrolled-out part is filled. The loop
 * ends once the component stops showing and clears loopThread, so the next paint while showing
 * starts a new one.
 */
package pkg;

import gnph.swing.Comp;
import gnph.swing.Swing;
import gnph.util.JSMap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class TxtComp extends Comp {

	private static final long serialVersionUID = 1L;

	private BufferedImage img;
	private char effect;
	private long period;
	private Thread loopThread;
	/**
	 * cur is the current offset in pixels, end the offset at which it wraps back to 0, and curAdd
	 * the pixels moved per tick.
	 */
	private int cur, end, curAdd = 1;

	public TxtComp(String dirPre, JSMap map) {
		try {
			img = ImageIO.read(new File(dirPre + map.g("id")));
			String effStr = map.str("effect");
			if (effStr == null || "no".equals(effStr)) {
				return;
			}
			// Half of effectSpeed becomes the tick period in milliseconds; a speed of 0 or 1 gives
			// 0 and leaves the image still.
			period = map.intg("effectSpeed") / 2;
			if (period == 0) {
				return;
			}
			// The direction letter follows the last space; with no space lastIndexOf gives -1 and
			// the first character is used.
			effect = effStr.charAt(effStr.lastIndexOf(' ') + 1);
			if (effect == 'l') {
				end = -(img.getWidth(null) - 1);
			} else if (effect == 'r') {
				end = img.getWidth(null) - 1;
			} else if (effect == 't') {
				end = -(img.getHeight(null) - 1);
			} else if (effect == 'b') {
				end = img.getHeight(null) - 1;
			}

			// Keeps ticks at least 8 ms apart by moving more pixels per tick: for period 3, curAdd
			// goes to 2 (6 < 8) then 3 (9), so period becomes 9 ms with 3 pixels per tick, the
			// same speed.
			if (period < 8) {
				curAdd++;
				while (period * curAdd < 8) {
					curAdd++;
				}
				period *= curAdd;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Runnable loopRun = () -> {
		try {
			System.out.println(
					"Start Repaint Loop " + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()));
			long curTime = System.currentTimeMillis();
			// exeTime holds the planned time of the next tick; adding period to it rather than to
			// now stops drift, and a late tick resets it to now so only one step runs at once.
			long exeTime = curTime + period;
			Thread.sleep(period);
			while (isShowing()) {
				// invokeAndWait blocks, so at most one step is queued on the event thread at a
				// time.
				Swing.invokeAndWait(() -> {
					if (effect == 't' || effect == 'l') {
						// For 'l' on a 100 px image end is -99, so cur runs 0, -1, ..., -99, then
						// wraps to 0.
						if (cur <= end) {
							cur = 0;
						} else {
							cur -= curAdd;
						}
					} else if (effect == 'b' || effect == 'r') {
						if (cur >= end) {
							cur = 0;
						} else {
							cur += curAdd;
						}
					}
					repaint();
				});
				exeTime += period;
				curTime = System.currentTimeMillis();
				if (exeTime <= curTime) {
					exeTime = curTime;
				} else {
					Thread.sleep(exeTime - curTime);
				}
			}
		} catch (Throwable e) {
		} finally {
			loopThread = null;
			System.out.println(
					"Stop Repaint Loop " + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()));
		}
	};

	@Override
	public void paint(Graphics g) {
		if (img == null) {
			return;
		}
		if (loopThread == null && effect != 0 && period != 0 && isShowing()) {
			cur = 0;
			loopThread = new Thread(loopRun);
			loopThread.start();
		}
		Graphics2D gg = (Graphics2D) g;
		// The quality hint is set only for this drawing and then restored, leaving the caller's
		// Graphics with its previous hint.
		Object aaOld = gg.getRenderingHint(RenderingHints.KEY_RENDERING);
		if (aaOld != RenderingHints.VALUE_RENDER_QUALITY) {
			gg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		}

		if (effect == 'l') {
			g.drawImage(img, cur, 0, null);
			g.drawImage(img, cur + img.getWidth(null), 0, null);
		} else if (effect == 'r') {
			g.drawImage(img, cur, 0, null);
			g.drawImage(img, cur - img.getWidth(null), 0, null);
		} else if (effect == 't') {
			g.drawImage(img, 0, cur, null);
			g.drawImage(img, 0, cur + img.getHeight(null), null);
		} else if (effect == 'b') {
			g.drawImage(img, 0, cur, null);
			g.drawImage(img, 0, cur - img.getHeight(null), null);
		} else {
			g.drawImage(img, 0, 0, null);
		}
		if (aaOld != RenderingHints.VALUE_RENDER_QUALITY) {
			gg.setRenderingHint(RenderingHints.KEY_RENDERING, aaOld);
		}
	}

}
