/*
 * Builds players from program JSON written by the test itself, then checks page timing, the menu
 * and keys, and each widget type by painting components into images and reading pixel colours.
 * src, page and play assemble the JSON: a task with items, each item a page with one layer of
 * sources, and each page's files in a subfolder named after the page. start makes one page with a
 * source of every type plus four invalid ones. Tests find widgets by their index in that page, so
 * the index depends on the order of the valid sources. The timing and menu tests open their own
 * small players and dispose them in finally.
 */
package pkg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static pkg.Kit.edt;
import static pkg.Kit.field;
import static pkg.Kit.png;
import static pkg.Kit.rgb;
import static pkg.Kit.shot;
import static pkg.Kit.until;

import gnph.swing.GIFComp;
import gnph.util.JSList;
import gnph.util.JSMap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import javafx.scene.media.MediaPlayer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PlayWin on program folders made here: page timing, menu and keys, and each widget type. */
class PlayWinTest {
	@TempDir
	static Path tmp;
	static PlayWin win;
	static Container page;
	static int tz;

	/**
	 * Builds one source's fields. Extra key/value pairs follow as alternating arguments, and a
	 * leftover odd argument is ignored because of the i + 1 bound.
	 */
	static JSMap src(String type, String id, int x, int y, int w, int h, int play, int span, Object... more) {
		JSMap src = new JSMap("_type", type, "id", id, "left", x, "top", y, "width", w, "height", h, "playTime", play,
				"timeSpan", span);
		for (int i = 0; i + 1 < more.length; i += 2) {
			src.put(more[i], more[i + 1]);
		}
		return src;
	}

	static JSMap page(String name, JSMap... srcs) {
		return new JSMap("_program",
				new JSMap("name", name, "layers", new JSList<JSMap>(new JSMap("sources", new JSList<JSMap>(srcs)))));
	}

	static PlayWin play(File dir, int w, int h, JSMap... pages) throws Exception {
		// The JSON is written to disk and parsed back, so the player gets a map with numbers in
		// their parsed types, as it would from a real file, not the objects built here.
		Kit.write(new File(dir, "program"), new JSMap("task", new JSMap("items", new JSList<JSMap>(pages))).toStr());
		JSMap prog = JSMap.fromClose(new FileInputStream(new File(dir, "program")));
		// The player window is placed at 0,0 with size w x h.
		return edt(() -> new PlayWin(dir.getPath(), 0, 0, w, h, prog));
	}

	/**
	 * After the digits 0 to 9, each picture named here stands for the character at the same index
	 * in clockChars.
	 */
	static final String[] clockPics = { "YEAR", "MONTH", "DAY", "maohao", "xiegang", "hengxian", "AM", "PM" };
	static final String clockChars = "YMD:/-ap";

	/** Digit pictures 3 x 5 in one colour each; the colour of a picture names its character. */
	static JSList<JSMap> clockPics(File dir, Map<Integer, Character> colours) throws Exception {
		JSList<JSMap> pics = new JSList<>();
		for (int i = 0; i < 10 + clockPics.length; i++) {
			String name = i < 10 ? String.valueOf(i) : clockPics[i - 10];
			// Picture i has red 0x20 + 8i with fixed green and blue, so the 18 pictures run from
			// red 0x20 to 0xA8 and no colour repeats.
			Color colour = new Color(0x20 + i * 8, 0x80, 0x40);
			png(new File(dir, "c" + i + ".png"), 3, 5, colour);
			// The key is the colour as 0xRRGGBB, the same form rgb returns, so readClock can look
			// pixels up directly.
			colours.put(colour.getRGB() & 0xFFFFFF, i < 10 ? (char) ('0' + i) : clockChars.charAt(i - 10));
			pics.add(new JSMap("name", name, "id", "c" + i + ".png"));
		}
		return pics;
	}

	/** Reads the clock's pictures left to right along its middle row. */
	static String readClock(Component clock, Map<Integer, Character> colours) {
		BufferedImage img = shot(clock);
		StringBuilder text = new StringBuilder();
		int y = img.getHeight() / 2;
		// Steps 3 pixels, the width of one picture, so pictures placed edge to edge are each
		// sampled once. Pixels whose colour is not in the map, such as background, are skipped.
		for (int x = 0; x < img.getWidth(); x += 3) {
			Character ch = colours.get(rgb(img, x, y));
			if (ch != null) {
				text.append(ch);
			}
		}
		return text.toString();
	}

	static double hourAngle(LocalTime t) {
		// The hour hand's angle in degrees clockwise from 12: 30 per hour, 0.5 per minute and
		// 1/120 per second; 3:30:00 gives 90 + 15 = 105.
		return (t.getHour() % 12) * 30 + t.getMinute() * 0.5 + t.getSecond() / 120.0;
	}

	static double apart(double a, double b) {
		// The smaller angle between two directions: 350 and 10 differ by 340, which becomes 20.
		double d = Math.abs(a - b) % 360;
		return d > 180 ? 360 - d : d;
	}

	@BeforeAll
	static void start() throws Exception {
		File dir = tmp.resolve("w").toFile();
		File pg = new File(dir, "pg");
		png(new File(pg, "red.png"), 20, 20, Color.red);
		png(new File(pg, "blue.png"), 10, 10, Color.blue);
		png(new File(pg, "green.png"), 10, 10, Color.green);
		png(new File(pg, "yellow.png"), 50, 20, Color.yellow);
		png(new File(pg, "cyan.png"), 50, 20, Color.cyan);
		png(new File(pg, "dial.png"), 200, 200, Color.white);
		// Left half white and right half magenta, so the scrolling text has exactly one
		// white-to-magenta edge for edge() to find.
		BufferedImage txt = new BufferedImage(200, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = txt.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 100, 10);
		g.setColor(Color.magenta);
		g.fillRect(100, 0, 100, 10);
		ImageIO.write(txt, "png", new File(pg, "txt.png"));
		Files.copy(PlayWinTest.class.getResourceAsStream("/two.gif"), new File(pg, "two.gif").toPath());
		Files.copy(PlayWinTest.class.getResourceAsStream("/v.mp4"), new File(pg, "v.mp4").toPath());
		// A time zone that keeps the hour hand well away from the minute hand.
		LocalTime utc = LocalTime.now(ZoneOffset.UTC);
		// Raises tz an hour at a time until the hour hand is at least 60 degrees from the minute
		// hand at the current UTC time. At 12:00 UTC, tz 0 gives 0 degrees apart, and tz 2 gives
		// 60, so the loop stops at tz 2.
		while (apart(hourAngle(utc.plusHours(tz)), utc.getMinute() * 6) < 60) {
			tz++;
		}
		// The order of the valid sources sets the indices the tests use: 0 image, 1 gif, 2
		// environment monitor, 3 scrolling text, 4 slideshow, 5 digital clock, 6 analog clock, 7
		// video. The last four sources have no type, zero width, zero span and an unknown type.
		win = play(dir, 420, 320, page("pg",
				src("Image", "red.png", 0, 0, 20, 20, 0, 60, "mime", "image/png"),
				src("Image", "two.gif", 30, 0, 8, 8, 0, 60, "mime", "image/gif"),
				src("EnvironmentalMonitor", null, 40, 0, 10, 10, 0, 60, "arrayPics", new JSList<JSMap>(
						new JSMap("name", "x", "id", "blue.png"), new JSMap("name", "previewTmp", "id", "green.png"))),
				src("MultiPng", null, 0, 30, 200, 10, 0, 60, "arrayPics", new JSList<JSMap>(new JSMap("id", "txt.png",
						"picDuration", 0, "effect", "right to left", "effectSpeed", 40))),
				src("MultiPng", null, 0, 50, 50, 20, 0, 60, "arrayPics", new JSList<JSMap>(
						new JSMap("id", "yellow.png", "picDuration", 1, "effect", "left", "effectSpeed", 1),
						new JSMap("id", "cyan.png"))),
				src("DigitalClockNew", null, 0, 80, 200, 10, 0, 60, "arrayPics", clockPics(pg, new HashMap<>()),
						"dateStyle", 0, "year", true, "fullYear", true, "month", true, "day", true, "hour", true,
						"min", true, "sec", true, "timezone", 5),
				src("AnalogClock", "dial.png", 200, 100, 200, 200, 0, 60, "pinHourColor", "#FF0000", "pinMinColor",
						"#00FF00", "pinSecColor", "#0000FF", "timezone", tz),
				src("Video", "v.mp4", 100, 0, 64, 48, 0, 60),
				src(null, "red.png", 0, 0, 10, 10, 0, 60),
				src("Image", "red.png", 0, 0, 0, 10, 0, 60),
				src("Image", "red.png", 0, 0, 10, 10, 0, 0),
				src("Unknown", "red.png", 0, 0, 10, 10, 0, 60)));
		// The first page is component 0 of the content pane; the wait makes sure it is on screen
		// before any test paints it.
		page = (Container) win.getContentPane().getComponent(0);
		until("first page shown", page::isShowing, 5000);
	}

	@AfterAll
	static void stop() throws Exception {
		edt(() -> {
			win.dispose();
			return null;
		});
	}

	@Test
	void sourcesWithNoTypeZeroSizeZeroSpanOrUnknownTypeAreLeftOut() throws Exception {
		// Only 8 of the 12 sources may become components.
		assertEquals(8, page.getComponentCount());
	}

	@Test
	void imageShowsAtItsPlace() throws Exception {
		BufferedImage img = shot(win.getContentPane());
		assertEquals(0xFF0000, rgb(img, 5, 5));
		assertEquals(0xFF0000, rgb(img, 19, 19));
		// Outside the 20 x 20 red image the pixel must be black.
		assertEquals(0, rgb(img, 25, 25));
	}

	@Test
	void gifAnimates() throws Exception {
		GIFComp gif = (GIFComp) page.getComponent(1);
		// The same pixel must show red and then blue, which proves the frames change; the gif
		// resource is expected to hold a red and a blue frame.
		until("red frame", () -> rgbOf(gif, 4, 4) == 0xFF0000, 3000);
		until("blue frame", () -> rgbOf(gif, 4, 4) == 0x0000FF, 3000);
	}

	@Test
	void environShowsThePreviewPicture() throws Exception {
		// Of the two pictures, the one named previewTmp, the green one, is what shows.
		assertEquals(0x00FF00, rgb(shot(page.getComponent(2)), 5, 5));
	}

	@Test
	void singlePictureScrollsLeft() throws Exception {
		Component txt = page.getComponent(3);
		assertTrue(txt instanceof TxtComp);
		int first = edge(txt);
		// edge gives -1 while the boundary is out of sight, so a moved boundary only counts once
		// it can be found again.
		until("scrolled", () -> edge(txt) != first && edge(txt) != -1, 3000);
		// Distance moved left, taken modulo the 200 pixel width so wrapping around still gives a
		// positive number: an edge moving from 100 to 95 gives 5, and one moving from 3 to 198
		// gives (3 - 198 + 200) % 200 = 5.
		int moved = (first - edge(txt) + 200) % 200;
		assertTrue(moved > 0 && moved < 100, "moved " + moved);
	}

	/** Where the white half of the text picture meets the magenta half, or -1. */
	static int edge(Component txt) {
		BufferedImage img = shot(txt);
		for (int x = 1; x < img.getWidth(); x++) {
			// Searches row 5 for a white pixel directly followed by a magenta one.
			if (rgb(img, x - 1, 5) == 0xFFFFFF && rgb(img, x, 5) == 0xFF00FF) {
				return x;
			}
		}
		return -1;
	}

	static int rgbOf(Component comp, int x, int y) {
		return rgb(shot(comp), x, y);
	}

	@Test
	void slideshowSlidesEachPictureInFromTheRight() throws Exception {
		Component multi = page.getComponent(4);
		assertTrue(multi instanceof MultiComp);
		// Colour at x 48 while x 2 is still black means the picture is partway in from the right.
		// The second wait sees yellow come to rest before cyan slides in.
		until("yellow half in", () -> rgbOf(multi, 48, 10) == 0xFFFF00 && rgbOf(multi, 2, 10) == 0, 3000);
		until("yellow at rest", () -> rgbOf(multi, 2, 10) == 0xFFFF00, 3000);
		until("cyan half in", () -> rgbOf(multi, 48, 10) == 0x00FFFF && rgbOf(multi, 2, 10) == 0, 5000);
	}

	@Test
	void digitClockShowsDateAndTimeAtItsOffset() throws Exception {
		Map<Integer, Character> colours = new HashMap<>();
		clockPics(tmp.resolve("colours").toFile(), colours);
		DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy'Y'MM'M'dd'D'HH:mm:ss");
		// The clock source uses timezone 5, so the expected text uses UTC+5. The pattern uses the
		// same Y, M, D and : characters that the pictures map to.
		LocalDateTime before = LocalDateTime.now(ZoneOffset.ofHours(5));
		String shown = readClock(page.getComponent(5), colours);
		LocalDateTime after = LocalDateTime.now(ZoneOffset.ofHours(5));
		// the clock ticks on its own phase, so it may still show the second before
		for (LocalDateTime t = before.truncatedTo(ChronoUnit.SECONDS).minusSeconds(1); !t.isAfter(after); t = t.plusSeconds(1)) {
			if (shown.equals(t.format(fmt))) {
				return;
			}
		}
		fail(shown + " is not " + before.format(fmt));
	}

	@Test
	void analogClockHandsPointAtTheTimeInTheirColours() throws Exception {
		Component clock = page.getComponent(6);
		until("hour and minute hands", () -> {
			LocalTime t = LocalTime.now(ZoneOffset.ofHours(tz));
			// The minute hand moves 6 degrees per minute plus 0.1 per second, and the second hand
			// 6 per second.
			double hour = hourAngle(t), min = t.getMinute() * 6 + t.getSecond() * 0.1, sec = t.getSecond() * 6;
			BufferedImage img = shot(clock);
			// Skips moments when the second hand is within 30 degrees of the hour or minute hand,
			// where it could cover the pixels being checked.
			if (apart(sec, hour) < 30 || apart(sec, min) < 30) {
				return false;
			}
			// Red at radius 20 on the hour side and green at radius 30 on the minute side, while
			// radius 60 opposite the hour hand must still show the white dial.
			return at(img, hour, 20) == 0xFF0000 && at(img, min, 30) == 0x00FF00 && at(img, 180 + hour, 60) == 0xFFFFFF;
		}, 15000);
	}

	static int at(BufferedImage img, double degrees, int radius) {
		double rad = Math.toRadians(degrees);
		// Turns an angle clockwise from 12 and a radius into a pixel around the centre 100,100 of
		// the 200 x 200 clock; y shrinks upward. 90 degrees at radius 20 gives 120,100.
		return rgb(img, 100 + (int) Math.round(radius * Math.sin(rad)), 100 - (int) Math.round(radius * Math.cos(rad)));
	}

	@Test
	void videoPlaysStretchedAndStopsWhenHidden() throws Exception {
		Component video = page.getComponent(7);
		until("red video frame filling the widget", () -> {
			int mid = rgbOf(video, 32, 24), corner = rgbOf(video, 2, 45);
			// The red byte must be over 200 and the low 16 bits, green and blue, below 0x4040 in
			// the middle. A red corner too shows that the frame is stretched over the whole 64 x
			// 48 widget.
			return (mid >> 16) > 200 && (mid & 0xFFFF) < 0x4040 && (corner >> 16) > 200;
		}, 20000);
		edt(() -> {
			video.setVisible(false);
			return null;
		});
		// Reads the private mediaPlayer field by reflection; hiding the widget must stop playback.
		until("stopped", () -> ((MediaPlayer) field(video, "mediaPlayer")).getStatus() == MediaPlayer.Status.STOPPED,
				5000);
	}

	@Test
	void pagesFollowEachOtherByTheirLatestWidgetEndAndWrap() throws Exception {
		File dir = tmp.resolve("p").toFile();
		png(new File(dir, "a/r.png"), 10, 10, Color.red);
		png(new File(dir, "b/r.png"), 10, 10, Color.red);
		// On page a one widget runs from 0 for 2 seconds and another starts at 1 for 1 second, so
		// a lasts until the later end at 2 seconds. Page b lasts 1 second, and then a shows again.
		PlayWin pw = play(dir, 60, 40, page("a", src("Image", "r.png", 0, 0, 10, 10, 0, 2),
				src("Image", "r.png", 20, 0, 10, 10, 1, 1)), page("b", src("Image", "r.png", 0, 0, 10, 10, 0, 1)));
		try {
			Container a = (Container) pw.getContentPane().getComponent(0);
			Container b = (Container) pw.getContentPane().getComponent(1);
			Component late = a.getComponent(1);
			until("page a", a::isVisible, 3000);
			long start = System.currentTimeMillis();
			assertFalse(late.isVisible());
			until("late widget", late::isVisible, 2000);
			// The late widget is hidden at first and only shows after about its one second start
			// time.
			assertTrue(System.currentTimeMillis() - start > 600);
			until("page b", b::isVisible, 2000);
			long atB = System.currentTimeMillis() - start;
			assertFalse(a.isVisible());
			// The range allows for timer and polling delay around the expected 2 seconds.
			assertTrue(atB > 1500 && atB < 2600, "page b after " + atB);
			until("page a again", a::isVisible, 2000);
			assertFalse(b.isVisible());
		} finally {
			edt(() -> {
				pw.dispose();
				return null;
			});
		}
	}

	@Test
	void menuHidesAndClosesAndCtrlHToggles() throws Exception {
		File dir = tmp.resolve("m").toFile();
		png(new File(dir, "a/r.png"), 10, 10, Color.red);
		PlayWin pw = play(dir, 60, 40, page("a", src("Image", "r.png", 0, 0, 10, 10, 0, 60)));
		try {
			edt(() -> {
				// ins is set because the key and menu handling act on it; finally clears it again
				// so other tests start with no player.
				PlayWin.ins = pw;
				pw.dispatchEvent(new KeyEvent(pw, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
						InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_H, 'h'));
				return null;
			});
			// Ctrl+H iconifies the window, and a second Ctrl+H restores it.
			assertEquals(Frame.ICONIFIED, pw.getExtendedState());
			edt(() -> {
				pw.dispatchEvent(new KeyEvent(pw, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
						InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_H, 'h'));
				// A right click opens the popup menu. Item 0 iconifies the window, and item 1
				// closes it and clears ins.
				pw.dispatchEvent(new MouseEvent(pw, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1,
						false, MouseEvent.BUTTON3));
				return null;
			});
			assertEquals(Frame.NORMAL, pw.getExtendedState());
			JPopupMenu menu = field(pw, "popMenu");
			edt(() -> {
				((JMenuItem) menu.getComponent(0)).doClick();
				return null;
			});
			assertEquals(Frame.ICONIFIED, pw.getExtendedState());
			edt(() -> {
				((JMenuItem) menu.getComponent(1)).doClick();
				return null;
			});
			assertNull(PlayWin.ins);
			assertFalse(pw.isDisplayable());
		} finally {
			edt(() -> {
				PlayWin.ins = null;
				pw.dispose();
				return null;
			});
		}
	}
}
