/*
 * Shows a GIF through an ImgComp image whose int pixel array GIF.writePxls fills in place. A
 * single-frame GIF is drawn once and not kept. A multi-frame GIF is kept in gif, and paint starts
 * a thread that steps cur through the frames at their delays and repaints. That thread and the
 * painting code share gif, cur, pxls and loopThread, and loopThread marks which loop may keep
 * running.
 */
package gnph.swing;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

public class GIFComp extends ImgComp {
	private static final long serialVersionUID = 1L;
	
	public GIF gif;
	private int[] pxls;
	private int cur;
	private Thread loopThread;
	
	public GIFComp() {
		super();
	}
	public GIFComp(GIF gif) {
		super();
		init(gif);
	}
	public GIFComp(File file) {
		super();
		// A read failure is printed and leaves the component without a GIF image.
		try {
			init(GIF.read(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public GIFComp(InputStream in) {
		super();
		try {
			init(GIF.read(in));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public GIFComp(String pathname) {
		this(new File(pathname));
	}
	public GIFComp(byte[] bytes) {
		this(new ByteArrayInputStream(bytes));
	}
	
	public void init(GIF gif) {
		if (gif == null || gif.frames.length == 0) {
			return;
		}
		img = new BufferedImage(gif.width, gif.height, BufferedImage.TYPE_INT_ARGB_PRE);
		// An INT_ARGB_PRE raster is backed by a DataBufferInt, so the cast holds. Palette colors
		// are opaque and the default back is 0, so premultiplied storage matches them.
		pxls = ((DataBufferInt) ((BufferedImage)img).getRaster().getDataBuffer()).getData();
		gif.writePxls(0, pxls);
		if (gif.frames.length > 1) {
			this.gif = gif;
		}
	}
	public GIFComp gif(GIF gif) {
		if (gif == null || gif.frames.length == 0) {
			return this;
		}
		img = new BufferedImage(gif.width, gif.height, BufferedImage.TYPE_INT_ARGB_PRE);
		pxls = ((DataBufferInt) ((BufferedImage)img).getRaster().getDataBuffer()).getData();
		gif.writePxls(0, pxls);
		if (gif.frames.length > 1) {
			this.gif = gif;
		} else {
			// Clearing gif and loopThread makes a running loop stop at its next check.
			this.gif = null;
			loopThread = null;
		}
		return this;
	}
	@Override
	public GIFComp rate(float rate) {
		return (GIFComp) super.rate(rate);
	}
	
	/**
	 * The schedule is absolute, so a late step does not push later ones back. With 100 ms delays
	 * from time 0, a step finished at 105 sleeps 95 ms to reach 200, and one already past its time
	 * runs at once.
	 */
	private Runnable loopRun = () -> {
		try {
			long curTime = System.currentTimeMillis();
			long exeTime = curTime + gif.frames[cur].delay;
			Thread.sleep(gif.frames[cur].delay);
			// Runs only while showing and still the current loop; once hidden, the next paint
			// restarts from frame 0.
			while (isShowing() && gif != null && loopThread == Thread.currentThread()) {
				Swing.invokeAndWait(() -> {
					// After the last frame it wraps; with 3 frames, cur 2 becomes 0.
					if ((cur + 2) > gif.frames.length) {
						cur = 0;
					} else {
						cur++;
					}
					gif.writePxls(cur, pxls);
					repaint();
				});
				exeTime += gif.frames[cur].delay;
				curTime = System.currentTimeMillis();
				if (exeTime <= curTime) {
					exeTime = curTime;
					continue;
				}
				Thread.sleep(exeTime - curTime);
			}
		} catch (Throwable e) {
		} finally {
			// Any error or interrupt ends the loop quietly; clearing loopThread, unless a newer loop
			// holds it, lets paint start a new one.
			if (loopThread == Thread.currentThread())
				loopThread = null;
		}
	};
	
	@Override
	public void paint(Graphics g) {
		// paint is what starts a loop, resetting to frame 0, and it does so only when no earlier
		// loop is still alive.
		if (isShowing() && gif != null &&
			(loopThread == null || !loopThread.isAlive())
		) {
			cur = 0;
			gif.writePxls(cur, pxls);
			loopThread = new Thread(loopRun);
			loopThread.start();
		}
		super.paint(g);
	}
}
