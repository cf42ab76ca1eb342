/*
 * Draws one picture that can slide into place from an edge, rest, then slide in again, on a timer.
 * The constructor reads the picture and durations from the config map. When an effect is set,
 * calMove derives the start offset and step size. paint starts loopRun while the component is
 * showing, and loopRun moves imgx and imgy toward 0 step by step, pauses, then jumps back out.
 * With no effect, moveDur stays 0 and the picture is drawn still at 0,0.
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
import java.util.Random;

import javax.imageio.ImageIO;

public class ImgComp extends Comp {
	private static final long serialVersionUID = 1L;

	/**
	 * 'l' and 't' move the picture left or up from just past the right or bottom edge; 'r' and 'b'
	 * move it right or down from the opposite side.
	 */
	private static final char[] effTypes = { 'l', 't', 'r', 'b' };

	private BufferedImage img;

	// effect
	private int effDur;

	/**
	 * Current draw offset; 0,0 means the picture is at rest in place.
	 */
	private int imgx;
	private int imgy;
	private int startx;
	private int starty;
	/**
	 * Pixels and milliseconds per slide step; picDur is the rest cycle in milliseconds.
	 */
	private int movePx;
	private char effType;
	private long moveDur;
	private long picDur;

	private Thread loopThread;
	private Random random;

	public ImgComp(String dirPre, JSMap pic, Widget wid) {
		super();
		try {
			img = ImageIO.read(new File(dirPre + pic.g("id")));
			// Durations arrive in seconds and are kept in milliseconds.
			picDur = pic.intg("picDuration") * 1000;

			effDur = pic.intg("effectSpeed") * 1000;
			// Returning here leaves moveDur 0, so paint never starts the loop.
			if (effDur == 0) {
				return;
			}
			var effStr = pic.str("effect");
			if (effStr == null || "no".equals(effStr)) {
				return;
			}
			// Only the ending is matched, so any effect name ending in a direction is accepted.
			if (effStr.endsWith("left")) {
				effType = 'l';
			} else if (effStr.endsWith("top")) {
				effType = 't';
			} else if (effStr.endsWith("right")) {
				effType = 'r';
			} else if (effStr.endsWith("bottom")) {
				effType = 'b';
			} else if ("random".equals(effStr)) {
				// random is set only for "random"; it makes loopRun choose a new direction each
				// cycle.
				random = new Random();
				effType = effTypes[random.nextInt(effTypes.length)];
			}
			// Initial geometry comes from wid; for "random", loopRun recomputes it from the
			// component's own size.
			calMove(wid.width, wid.height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the picture one full width or height outside the component. effDurD becomes
	 * milliseconds per pixel, and below 8 ms several pixels are moved per step. For example,
	 * effDur 1000 over width 400 gives 2.5 ms per pixel, so movePx is 4 and moveDur is 10 ms. Over
	 * width 50 it gives 20 ms per pixel, movePx 1 and moveDur 20 ms.
	 */
	public void calMove(int width, int height) {
		double effDurD = effDur;
		if (effType == 'l') {
			startx = width;
			starty = 0;
			effDurD /= width;
		} else if (effType == 'r') {
			startx = -width;
			starty = 0;
			effDurD /= width;
		} else if (effType == 't') {
			startx = 0;
			starty = height;
			effDurD /= height;
		} else if (effType == 'b') {
			startx = 0;
			starty = -height;
			effDurD /= height;
		}
		// Steps shorter than 8 ms are merged: movePx is the fewest pixels whose time adds up to at
		// least 8 ms.
		if (effDurD < 8) {
			movePx = (int) Math.ceil(8 / effDurD);
			moveDur = Math.round(effDurD * movePx);
		} else {
			movePx = 1;
			moveDur = Math.round(effDurD);
		}
	}

	private Runnable loopRun = () -> {
		try {
			long curTime = System.currentTimeMillis();
			long picTime = curTime;
			long exeTime = curTime;
			// paint starts the loop only when moveDur is nonzero, so the first wait is one slide
			// step.
			if (moveDur != 0) {
				exeTime += moveDur;
				Thread.sleep(moveDur);
			} else {
				picTime += picDur;
				Thread.sleep(picDur);
			}
			while (isShowing()) {
				Swing.invokeAndWait(() -> {
					// At rest: pick a new direction if random, then jump to the start offset to
					// begin the next slide.
					if (imgx == 0 && imgy == 0) {
						if (random != null) {
							effType = effTypes[random.nextInt(effTypes.length)];
							calMove(getWidth(), getHeight());
						}
						imgx = startx;
						imgy = starty;
					} else {
						// Each step moves movePx toward 0 and clamps, so the picture stops exactly
						// in place.
						if (effType == 'l') {
							imgx -= movePx;
							if (imgx < 0)
								imgx = 0;
						} else if (effType == 't') {
							imgy -= movePx;
							if (imgy < 0)
								imgy = 0;
						} else if (effType == 'r') {
							imgx += movePx;
							if (imgx > 0)
								imgx = 0;
						} else if (effType == 'b') {
							imgy += movePx;
							if (imgy > 0)
								imgy = 0;
						}
					}
					repaint();
				});
				curTime = System.currentTimeMillis();
				// The rest deadline counts from the previous one, so the slide uses up part of
				// picDur: with picDur 5000 ms and a 1000 ms slide, the picture rests about 4000
				// ms; a slide longer than picDur leaves no pause.
				if (imgx == 0 && imgy == 0) {
					picTime += picDur;
					if (picTime <= curTime) {
						picTime = curTime;
					} else {
						Thread.sleep(picTime - curTime);
					}
					// The next slide step is scheduled from the end of the rest.
					exeTime = picTime;
				} else {
					exeTime += moveDur;
					if (exeTime <= curTime) {
						exeTime = curTime;
					} else {
						Thread.sleep(exeTime - curTime);
					}
				}
			}
			// Ends when the component is hidden; the next paint while it is showing restarts the
			// loop from the start offset.
			loopThread = null;
		} catch (Throwable e) {
			loopThread = null;
		}
	};

	@Override
	public void paint(Graphics g) {
		if (loopThread == null && moveDur != 0 && isShowing()) {
			imgx = startx;
			imgy = starty;
			loopThread = new Thread(loopRun);
			loopThread.start();
		}
		Graphics2D gg = (Graphics2D) g;
		// The quality hint applies only to this drawImage; the old hint is put back so the
		// caller's Graphics keeps it.
		Object aaOld = gg.getRenderingHint(RenderingHints.KEY_RENDERING);
		if (aaOld != RenderingHints.VALUE_RENDER_QUALITY)
			gg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.drawImage(img, imgx, imgy, null);
		if (aaOld != RenderingHints.VALUE_RENDER_QUALITY)
			gg.setRenderingHint(RenderingHints.KEY_RENDERING, aaOld);
	}

}
