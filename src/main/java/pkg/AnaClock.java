/*
 * Draws an analog clock. The constructor reads a fixed UTC offset, three hand colours and a
 * background image file from a JSMap. cal turns the current time into three triangular hands
 * centred on the origin. paint stretches the image over the component and fills the hands around
 * its centre. The first paint starts a thread that recalculates and repaints about once a second
 * while the component is displayable. When that thread ends it clears loopThread, so a later paint
 * starts a new one.
 */
package pkg;

import gnph.swing.Comp;
import gnph.swing.Swing;
import gnph.util.JSMap;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.io.File;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZoneOffset;

import javax.imageio.ImageIO;

public class AnaClock extends Comp {
	private static final long serialVersionUID = 1000L;
	private final Clock timezone;
	private final Color pinHourColor;
	private final Color pinMinColor;
	private final Color pinSecColor;

	private Image img;
	private GeneralPath hPath, mPath, sPath;
	private Thread loopThread;

	public AnaClock(String prefix, JSMap srcMap) {
		timezone = Clock.system(ZoneOffset.ofHours(srcMap.intg("timezone")));
		// The first character is dropped and the rest is parsed as hex, e.g. "#FF0000" gives red.
		pinHourColor = new Color(Integer.parseInt(srcMap.stnn("pinHourColor").substring(1), 16));
		pinMinColor = new Color(Integer.parseInt(srcMap.stnn("pinMinColor").substring(1), 16));
		pinSecColor = new Color(Integer.parseInt(srcMap.stnn("pinSecColor").substring(1), 16));
		try {
			// A failed image load is only printed; img stays null and paint skips the background.
			img = ImageIO.read(new File(prefix + srcMap.get("id")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 计算三根指针的多边形，以表盘中心为原点；
	 * 角度从 12 点方向起按顺时针计算。
	 */
	private void cal() {
		LocalTime time = LocalTime.now(timezone);
		// Each hand turns π/30 per second or minute and π/6 per hour, with the finer unit folded
		// in. At 10:30:00 the minute hand sits at π and the hour hand at 10π/6 + π/12, halfway
		// between 10 and 11. Tips sit at (sin, -cos) times the hand length because screen y grows
		// downward.
		double rad = time.getSecond() * Math.PI / 30;
		final double sin = Math.sin(rad);
		final double cos = Math.cos(rad);
		// Lengths use the shorter side so the hands fit a non-square component.
		double sideLen = this.getWidth();
		if (this.getHeight() < sideLen) {
			sideLen = this.getHeight();
		}

		sPath = new GeneralPath();
		sPath.moveTo(sideLen * .55D * sin, sideLen * -.55D * cos);
		double pinWidth = sideLen / 36D;
		double sx = pinWidth * cos;
		double sy = pinWidth * sin;
		// Both base points lie on the perpendicular through the centre, so each hand is a triangle
		// with a base 2 × pinWidth wide.
		sPath.lineTo(sx, sy);
		sPath.lineTo(-sx, -sy);
		sPath.closePath();

		rad = time.getMinute() * Math.PI / 30 + rad / 60;
		final double sin2 = Math.sin(rad);
		final double cos2 = Math.cos(rad);
		mPath = new GeneralPath();
		mPath.moveTo(sideLen * .45D * sin2, sideLen * -.45D * cos2);
		pinWidth = sideLen / 30D;
		sx = pinWidth * cos2;
		sy = pinWidth * sin2;
		mPath.lineTo(sx, sy);
		mPath.lineTo(-sx, -sy);
		mPath.closePath();

		rad = time.getHour() * Math.PI / 6 + rad / 12;
		final double sin3 = Math.sin(rad);
		final double cos3 = Math.cos(rad);
		hPath = new GeneralPath();
		hPath.moveTo(sideLen * .3D * sin3, sideLen * -.3D * cos3);
		pinWidth = sideLen / 18D;
		sx = pinWidth * cos3;
		sy = pinWidth * sin3;
		hPath.lineTo(sx, sy);
		hPath.lineTo(-sx, -sy);
		hPath.closePath();
	}

	@Override
	public void paint(Graphics g) {
		if (loopThread == null) {
			loopThread = new Thread(loopRun);
			loopThread.start();
			// cal runs here so the paths exist before the first fill below.
			cal();
		}

		Graphics2D gg = (Graphics2D) g;
		Object aaOld = gg.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON) {
			gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}

		if (img != null) {
			g.drawImage(img, 0, 0, this.getWidth(), this.getHeight(), null);
		}

		// The paths are centred on (0, 0), so the origin moves to the component centre and moves
		// back afterwards.
		g.translate(this.getWidth() / 2, this.getHeight() / 2);
		g.setColor(this.pinHourColor);
		gg.fill(hPath);
		g.setColor(this.pinMinColor);
		gg.fill(mPath);
		g.setColor(this.pinSecColor);
		gg.fill(sPath);
		g.translate(-this.getWidth() / 2, -this.getHeight() / 2);
		if (aaOld != RenderingHints.VALUE_ANTIALIAS_ON) {
			gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aaOld);
		}
	}

	private final Runnable loopRun = () -> {
		try {
			long curTime = System.currentTimeMillis();
			long exeTime = curTime + 1000;
			Thread.sleep(1000);
			while (isDisplayable()) {
				if (isShowing()) {
					Swing.invokeAndWait(() -> {
						cal();
						repaint();
					});
				}
				// The target advances by exactly 1000 ms so sleep drift does not build up. When
				// the loop is behind, the target resets to now and the next tick runs without
				// sleeping.
				exeTime += 1000;
				curTime = System.currentTimeMillis();
				if (exeTime <= curTime) {
					exeTime = curTime;
				} else {
					Thread.sleep(exeTime - curTime);
				}
			}
		} catch (Throwable t) {} finally {
			loopThread = null;
		}
	};
}
