/*
 * Builds widget components directly from JSMap settings, shows them in one shared null-layout
 * frame, and checks their pixels or private timing fields against expected numbers. Test pictures,
 * digit pictures and their colour-to-character map are written to a temporary folder once. Each
 * shown component gets its own y so several can share the frame. The U helpers for rounding and
 * memory printing are checked on standard output as well.
 */
package pkg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pkg.Kit.edt;
import static pkg.Kit.field;
import static pkg.Kit.png;
import static pkg.Kit.rgb;
import static pkg.Kit.shot;
import static pkg.Kit.until;

import gnph.util.JSList;
import gnph.util.JSMap;

import java.awt.Color;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The public widget classes the player does not create, and the rules the widgets step by. */
class WidgetRulesTest {
	@TempDir
	static Path tmp;
	static String dirPre;
	static JFrame frame;
	/**
	 * Filled by clockPics and used by readClock to turn a drawn digit picture back into a
	 * character.
	 */
	static final Map<Integer, Character> colours = new HashMap<>();
	static JSList<JSMap> digits;

	@BeforeAll
	static void start() throws Exception {
		File dir = tmp.toFile();
		dirPre = dir.getPath() + "/";
		png(new File(dir, "green.png"), 40, 20, Color.green);
		png(new File(dir, "wide.png"), 100, 10, Color.green);
		digits = PlayWinTest.clockPics(dir, colours);
		frame = edt(() -> {
			JFrame f = new JFrame();
			f.setLayout(null);
			// The frame sits 400 px down the screen, away from windows other tests place at the
			// top.
			f.setBounds(0, 400, 400, 300);
			f.setVisible(true);
			return f;
		});
	}

	@AfterAll
	static void stop() {
		edt(() -> {
			frame.dispose();
			return null;
		});
	}

	/**
	 * Runs on the event thread; the frame has no layout, so the given bounds are final and
	 * validate with repaint makes the component draw.
	 */
	static <T extends Component> T show(T comp, int y, int w, int h) {
		return edt(() -> {
			comp.setBounds(0, y, w, h);
			frame.getContentPane().add(comp);
			frame.validate();
			frame.repaint();
			return comp;
		});
	}

	/**
	 * Only width and height are set; the slide tests read nothing else from it.
	 */
	static Widget widget(int width, int height) {
		Widget widget = new Widget();
		widget.width = width;
		widget.height = height;
		return widget;
	}

	@Test
	void imgCompSlidesInRestsAndSlidesInAgain() throws Exception {
		ImgComp img = show(new ImgComp(dirPre, new JSMap("id", "green.png", "picDuration", 1, "effect", "top",
				"effectSpeed", 1), widget(40, 20)), 0, 40, 20);
		// With the top effect the picture enters from below: early on row 1 is still black while
		// row 18 is already green.
		until("sliding up from the bottom", () -> rgb(shot(img), 20, 1) == 0 && rgb(shot(img), 20, 18) == 0x00FF00, 3000);
		until("at rest", () -> rgb(shot(img), 20, 1) == 0x00FF00, 3000);
		until("sliding in again", () -> rgb(shot(img), 20, 1) == 0, 3000);
	}

	@Test
	void envShowsTheHostTimeWithYearMonthDay() throws Exception {
		Env env = show(new Env(dirPre, new JSMap("arrayPics", digits, "dateStyle", 0, "year", true, "fullYear", true,
				"month", true, "day", true, "hour", true, "min", true, "sec", true)), 30, 200, 10);
		DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy'Y'MM'M'dd'D'HH:mm:ss");
		// Compares against local host time; the 4 s window lets a second boundary pass between
		// drawing and formatting.
		until("host time", () -> PlayWinTest.readClock(env, colours).equals(LocalDateTime.now().format(fmt)), 4000);
	}

	@Test
	void rndRoundsHalfAwayFromZeroAndMemoPrintsMemoryAndThreads() {
		// Halves go away from zero: 2.5 gives 3 and -2.5 gives -3, where Math.round would give -2.
		assertEquals(3, U.rnd(2.5));
		assertEquals(-3, U.rnd(-2.5));
		assertEquals(2, U.rnd(2.49));
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			U.memo();
		} finally {
			System.setOut(stdout);
		}
		// Two numbers for memory and one thread count on a single line.
		assertTrue(out.toString().matches("Memory: \\d+ / \\d+ Thread: \\d+\\s*"), out.toString());
	}

	@Test
	void txtCompStepsStretchPeriodsUnder8Ms() {
		// At speed 40 each step moves 1 px every 20 ms; at speed 6 the step grows to 3 px so the
		// period becomes 9 ms, not under 8.
		int[][] cases = { // effectSpeed, period, step
				{ 40, 20, 1 }, { 6, 9, 3 }, { 1, 0, 1 } };
		for (int[] c : cases) {
			TxtComp txt = new TxtComp(dirPre, new JSMap("id", "wide.png", "effect", "to left", "effectSpeed", c[0]));
			assertEquals((long) c[1], (long) field(txt, "period"), "effectSpeed " + c[0]);
			assertEquals(c[2], (int) field(txt, "curAdd"), "effectSpeed " + c[0]);
		}
		// Sliding left over a 100 px wide picture ends at -99; to bottom over a 10 px high one
		// ends at 9.
		assertEquals(-99, (int) field(new TxtComp(dirPre, new JSMap("id", "wide.png", "effect", "left",
				"effectSpeed", 40)), "end"));
		assertEquals(9, (int) field(new TxtComp(dirPre, new JSMap("id", "wide.png", "effect", "to bottom",
				"effectSpeed", 40)), "end"));
	}

	@Test
	void slideStepsKeepAtLeast8MsApartForMultiCompAndImgComp() {
		JSMap pic = new JSMap("id", "green.png", "picDuration", 1, "effect", "left", "effectSpeed", 1);
		// At speed 1, a 400 px wide widget moves 4 px every 10 ms and a 50 px one 1 px every 20
		// ms; both start one width to the right.
		Object[][] cases = { // width, height, startx, starty, movePx, moveDur
				{ 400, 50, 400, 0, 4, 10L }, { 50, 50, 50, 0, 1, 20L } };
		for (Object[] c : cases) {
			Widget widget = widget((int) c[0], (int) c[1]);
			for (Object comp : new Object[] { new MultiComp(dirPre, new JSList<JSMap>(pic), widget),
					new ImgComp(dirPre, pic, widget) }) {
				String what = comp.getClass().getSimpleName() + " " + c[0];
				assertEquals(c[2], field(comp, "startx"), what);
				assertEquals(c[3], field(comp, "starty"), what);
				assertEquals(c[4], field(comp, "movePx"), what);
				assertEquals(c[5], field(comp, "moveDur"), what);
			}
		}
		MultiComp up = new MultiComp(dirPre, new JSList<JSMap>(new JSMap("id", "green.png", "picDuration", 1,
				"effect", "bottom", "effectSpeed", 2)), widget(40, 100));
		// The bottom effect starts one full height above, at -100 for a 100 px widget.
		assertEquals(-100, (int) field(up, "starty"));
		assertEquals(20L, (long) field(up, "moveDur"));
		MultiComp gap = new MultiComp(dirPre, new JSList<JSMap>(pic, new JSMap("id", "none.png")), widget(400, 50));
		// picDuration 1 becomes 1000, and a second entry naming no existing file does not stop the
		// setup.
		assertEquals(1000L, (long) field(gap, "picDur"), "a missing picture stops no setup");
		assertEquals(10L, (long) field(gap, "moveDur"));
	}

	@Test
	void digitClockOrdersDateByStyleAndBlanksTheMonthZeroWhereTheStyleSays() throws Exception {
		// The digit clocks are compared with UTC time, unlike the Env check above.
		LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
		String mm = String.format("%02d", now.getMonthValue());
		// Styles 1 and 2 show the month without a leading zero, so October to December keep both
		// digits and earlier months drop one.
		String m = now.getMonthValue() < 10 ? mm.substring(1) : mm;
		Object[][] cases = { // dateStyle, fullYear, hour12, expected date part, time pattern
				{ 1, true, false, "yyyy'Y'" + m + "'M'dd'D'", "HH:mm:ss" },
				{ 2, false, false, m + "'/'dd'/'yy", "HH:mm:ss" },
				{ 5, true, false, "dd'/'" + mm + "'/'yyyy", "HH:mm:ss" },
				{ 12, true, true, "yyyy'-'" + mm + "'-'dd", "a'x'hh:mm:ss" } };
		// Each clock goes 12 px below the last, starting at 72.
		int y = 60;
		for (Object[] c : cases) {
			DigitClock clock = show(new DigitClock(dirPre, new JSMap("arrayPics", digits, "dateStyle", c[0], "year",
					true, "fullYear", c[1], "month", true, "day", true, "hour", true, "min", true, "sec", true,
					"hour12", c[2], "AmPm", true)), y += 12, 200, 10);
			// Locale.ROOT makes the am/pm marker AM or PM whatever the host locale.
			DateTimeFormatter fmt = DateTimeFormatter.ofPattern((String) c[3] + c[4], Locale.ROOT);
			until("style " + c[0], () -> PlayWinTest.readClock(clock, colours).equals(
					LocalDateTime.now(ZoneOffset.UTC).format(fmt).replace("AMx", "a").replace("PMx", "p")), 3000);
		}
	}
}
