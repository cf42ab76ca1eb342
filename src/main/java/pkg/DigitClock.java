/*
 * Shows the current date and time at a fixed UTC offset as a row or column of digit pictures
 * described by a config map. The constructor loads every picture into imgs. It then lays out year,
 * month, day, weekday, AM/PM and time cells in the order that dateStyle and the flag keys select.
 * The first paint starts loopRun, which calls cal about once a second; cal looks up the picture
 * for each character and swaps it into the cells. The cells are gnph.swing.ImgComp, because the
 * explicit import shadows this package's ImgComp.
 */
package pkg;

import gnph.swing.Comp;
import gnph.swing.Contain;
import gnph.swing.ImgComp;
import gnph.swing.Swing;
import gnph.util.Dates;
import gnph.util.JSList;
import gnph.util.JSMap;

import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class DigitClock extends Contain {
	private static final long serialVersionUID = 1000L;

	/**
	 * Fixed-offset clock built from the integer "timezone" key; ZoneOffset.ofHours throws
	 * DateTimeException outside -18 to 18, so such a value makes the constructor fail.
	 */
	private final Clock tz;
	/**
	 * Year cells in yyyy order; only fullYear lays out the first two, but cal fills all four.
	 */
	private final ImgComp[] yearC = new ImgComp[] { new ImgComp(), new ImgComp(), new ImgComp(), new ImgComp() };
	private final ImgComp[] monC = new ImgComp[] { new ImgComp(), new ImgComp() };
	private final ImgComp[] dayC = new ImgComp[] { new ImgComp(), new ImgComp() };
	private final ImgComp weekC = new ImgComp();
	private final ImgComp amPmC = new ImgComp();
	private final ImgComp[] houC = new ImgComp[] { new ImgComp(), new ImgComp() };
	private final ImgComp[] minC = new ImgComp[] { new ImgComp(), new ImgComp() };
	private final ImgComp[] secC = new ImgComp[] { new ImgComp(), new ImgComp() };
	/**
	 * Keys are a Character for one-letter names and a String otherwise, so cal can look a digit up
	 * with the char it reads from a formatted string.
	 */
	private final HashMap<Object, Image> imgs = new HashMap<>();

	private final String timeptn;
	private final boolean multiline;
	private final boolean weekly;
	/**
	 * True for date styles 1, 2, 4, 6 and 8; it makes cal blank the month's leading zero.
	 */
	private final boolean isSinMon;
	private Contain dateC;
	private Contain timeC;
	/**
	 * Null until the first paint and again after loopRun exits, so a later paint can start a new
	 * loop.
	 */
	private Thread loopThread;

	public DigitClock(String dirPre, JSMap srcMap) {
		tz = Clock.system(ZoneOffset.ofHours(srcMap.intg("timezone")));

		JSList<JSMap> pics = srcMap.jslist("arrayPics");
		for (JSMap pic : pics) {
			String name = pic.g("name");
			try {
				// A name such as "7" is stored under the Character '7'; a String key would never
				// match the charAt lookups in cal.
				imgs.put(name.length() == 1 ? Character.valueOf(name.charAt(0)) : name,
						ImageIO.read(new File(dirPre + pic.get("id"))));
			} catch (Exception e) {
				// A picture that cannot be read is skipped, so lookups for its name return null.
				e.printStackTrace();
			}
		}
		// Requires a picture named "0", or this throws NullPointerException; its width sets the
		// gaps in the single-line layout.
		int digiWidth = imgs.get('0').getWidth(null);
		int dateStyle = srcMap.intg("dateStyle");
		isSinMon = dateStyle == 1 || dateStyle == 2 || dateStyle == 4 || dateStyle == 6 || dateStyle == 8;
		Image timeSep = imgs.get("maohao");

		weekly = srcMap.bool("weekly");
		boolean hour12 = srcMap.bool("hour12");
		boolean AmPm = hour12 ? srcMap.bool("AmPm") : false;
		// cal reads six characters from this pattern, two each for hour, minute and second, even
		// when some of them are not shown.
		timeptn = hour12 ? "hhmmss" : "HHmmss";
		boolean hour = srcMap.bool("hour");
		boolean min = srcMap.bool("min");
		boolean sec = srcMap.bool("sec");

		multiline = srcMap.bool("multiline");
		// Multiline stacks the date row, an optional weekday cell and the time row between two
		// Comp().maxH() entries; dateC and timeC are kept so cal can revalidate just those rows.
		if (multiline) {
			vBox();
			add(new Comp().maxH());
			add(dateC = new Contain().hBox());
			addDate(dateStyle, srcMap, dateC);
			if (weekly) {
				add(weekC);
			}
			add(timeC = new Contain().hBox());
			if (AmPm) {
				timeC.add(amPmC);
			}
			if (hour)
				timeC.adds(houC[0], houC[1]);
			// A separator goes only between two shown neighbours, so hour and second without
			// minute get none.
			if (hour && min)
				timeC.add(new ImgComp(timeSep));
			if (min)
				timeC.adds(minC[0], minC[1]);
			if (min && sec)
				timeC.add(new ImgComp(timeSep));
			if (sec)
				timeC.adds(secC[0], secC[1]);
			add(new Comp().maxH());
		} else {
			hBox().add(new Comp().maxW());
			addDate(dateStyle, srcMap, this);
			// The leading Comp is one child, so a count above one means addDate added date cells,
			// and a digit-wide gap follows them.
			if (getComponentCount() > 1) {
				add(new Comp().min(1, 1).pref(digiWidth, 1).max(digiWidth, 1));
			}
			if (weekly) {
				adds(weekC, new Comp().min(1, 1).pref(digiWidth, 1).max(digiWidth, 1));
			}
			if (AmPm) {
				add(amPmC);
			}
			if (hour)
				adds(houC[0], houC[1]);
			if (hour && min)
				add(new ImgComp(timeSep));
			if (min)
				adds(minC[0], minC[1]);
			if (min && sec)
				add(new ImgComp(timeSep));
			if (sec)
				adds(secC[0], secC[1]);
			add(new Comp().maxW());
		}
	}

	/**
	 * Adds year, month and day in the order and with the separators chosen by dateStyle, each only
	 * if its flag in srcMap is set. Styles outside 0 to 13 add no date.
	 */
	private void addDate(int dateStyle, JSMap srcMap, Contain tar) {
		if (dateStyle == 0 || dateStyle == 1) {
			addYear(srcMap, tar, imgs.get("YEAR"));
			if (srcMap.bool("month")) {
				tar.adds(monC[0], monC[1], new ImgComp(imgs.get("MONTH")));
			}
			if (srcMap.bool("day")) {
				tar.adds(dayC[0], dayC[1], new ImgComp(imgs.get("DAY")));
			}
		} else if (dateStyle == 2 || dateStyle == 3) {
			Image sep = imgs.get("xiegang");
			if (srcMap.bool("month")) {
				tar.adds(monC[0], monC[1], new ImgComp(sep));
			}
			if (srcMap.bool("day")) {
				tar.adds(dayC[0], dayC[1], new ImgComp(sep));
			}
			// In month-first and day-first styles the year comes last and gets no separator.
			addYear(srcMap, tar, null);
		} else if (dateStyle == 4 || dateStyle == 5) {
			Image sep = imgs.get("xiegang");
			if (srcMap.bool("day")) {
				tar.adds(dayC[0], dayC[1], new ImgComp(sep));
			}
			if (srcMap.bool("month")) {
				tar.adds(monC[0], monC[1], new ImgComp(sep));
			}
			addYear(srcMap, tar, null);
		} else if (dateStyle == 6 || dateStyle == 7) {
			Image sep = imgs.get("xiegang");
			// Year-first styles put the separator after year and month; the day ends the row.
			addYear(srcMap, tar, sep);
			if (srcMap.bool("month")) {
				tar.adds(monC[0], monC[1], new ImgComp(sep));
			}
			if (srcMap.bool("day")) {
				tar.adds(dayC[0], dayC[1]);
			}
		} else if (dateStyle == 8 || dateStyle == 9) {
			Image sep = imgs.get("hengxian");
			if (srcMap.bool("month")) {
				tar.adds(monC[0], monC[1], new ImgComp(sep));
			}
			if (srcMap.bool("day")) {
				tar.adds(dayC[0], dayC[1], new ImgComp(sep));
			}
			addYear(srcMap, tar, null);
		} else if (dateStyle == 10 || dateStyle == 11) {
			Image sep = imgs.get("hengxian");
			if (srcMap.bool("day")) {
				tar.adds(dayC[0], dayC[1], new ImgComp(sep));
			}
			if (srcMap.bool("month")) {
				tar.adds(monC[0], monC[1], new ImgComp(sep));
			}
			addYear(srcMap, tar, null);
		} else if (dateStyle == 12 || dateStyle == 13) {
			Image sep = imgs.get("hengxian");
			addYear(srcMap, tar, sep);
			if (srcMap.bool("month")) {
				tar.adds(monC[0], monC[1], new ImgComp(sep));
			}
			if (srcMap.bool("day")) {
				tar.adds(dayC[0], dayC[1]);
			}
		}
	}

	/**
	 * Without fullYear only yearC[2] and yearC[3] are added, so the last two digits show; sep,
	 * when given, follows the year.
	 */
	private void addYear(JSMap srcMap, Contain tar, Image sep) {
		if (srcMap.bool("year")) {
			if (srcMap.bool("fullYear")) {
				tar.adds(yearC[0], yearC[1]);
			}
			tar.adds(yearC[2], yearC[3]);
			if (sep != null)
				tar.add(new ImgComp(sep));
		}
	}

	private void cal() {
		LocalTime t = LocalTime.now(tz);
		String hms = Dates.fmt(t, timeptn);
		// The AM/PM choice uses the 24-hour value: hour 13 gives "PM" whatever timeptn prints.
		amPmC.img = imgs.get(t.getHour() < 12 ? "AM" : "PM");
		houC[0].img = imgs.get(hms.charAt(0));
		houC[1].img = imgs.get(hms.charAt(1));
		minC[0].img = imgs.get(hms.charAt(2));
		minC[1].img = imgs.get(hms.charAt(3));
		secC[0].img = imgs.get(hms.charAt(4));
		secC[1].img = imgs.get(hms.charAt(5));
		// Date cells are refilled on the first call, when yearC[0] has no picture yet, and at
		// second 0 of every minute in hour 0; e.g. both 00:00:00 and 00:17:00 refresh, so a tick
		// that misses midnight gets another chance a minute later.
		if (yearC[0].img == null || (t.getHour() == 0 && t.getSecond() == 0)) {
			LocalDate date = LocalDate.now(tz);
			if (weekly) {
				// Enum names yield three-letter keys such as "WED" for Wednesday.
				String dayweek = date.getDayOfWeek().name().substring(0, 3);
				weekC.img = imgs.get(dayweek);
			}
			// Characters 0-3 are the year, 4-5 the month and 6-7 the day; month 3 gives '0' and
			// '3'.
			String ymd = Dates.fmt(date, "yyyyMMdd");
			yearC[0].img = imgs.get(ymd.charAt(0));
			yearC[1].img = imgs.get(ymd.charAt(1));
			yearC[2].img = imgs.get(ymd.charAt(2));
			yearC[3].img = imgs.get(ymd.charAt(3));
			char ch = ymd.charAt(4);
			// Month 3 leaves monC[0] without a picture while monC[1] shows '3'.
			if (isSinMon && ch == '0') {
				monC[0].img = null;
			} else {
				monC[0].img = imgs.get(ymd.charAt(4));
			}
			monC[1].img = imgs.get(ymd.charAt(5));
			dayC[0].img = imgs.get(ymd.charAt(6));
			dayC[1].img = imgs.get(ymd.charAt(7));
			if (multiline)
				dateC.revalidate();
		}
		if (multiline)
			timeC.revalidate();
		else
			revalidate();
	}

	@Override
	public void paint(Graphics g) {
		// The first paint also fills the cells at once instead of waiting for the loop's first
		// tick.
		if (loopThread == null) {
			loopThread = new Thread(loopRun);
			loopThread.start();
			cal();
		}
		super.paint(g);
	}

	private final Runnable loopRun = () -> {
		try {
			long curTime = System.currentTimeMillis();
			// exeTime is the next scheduled tick, advanced by exactly 1000 ms each round so sleep
			// errors do not build up.
			long exeTime = curTime + 1000;
			Thread.sleep(1000);
			// Ends once the component is no longer displayable; while it is hidden, ticks only
			// advance the schedule.
			while (isDisplayable()) {
				if (isShowing()) {
					Swing.invokeAndWait(() -> {
						cal();
						repaint();
					});
				}
				exeTime += 1000;
				curTime = System.currentTimeMillis();
				if (exeTime <= curTime) {
					// A late tick restarts the schedule from now, so no burst of catch-up ticks
					// follows.
					exeTime = curTime;
				} else {
					Thread.sleep(exeTime - curTime);
				}
			}
			loopThread = null;
		} catch (Throwable e) {
			// An error or interrupt also clears loopThread, which lets a later paint restart the
			// loop.
			loopThread = null;
		}
	};

}
