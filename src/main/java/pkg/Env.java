/*
 * Shows the current date and time in the JVM's default time zone as digit pictures, either in one
 * row or as date, weekday and time rows. The constructor loads the pictures into imgs, picks
 * suffix pictures for dateStyle and adds cells for each enabled field. loopRun, which the first
 * paint starts, calls cal about once a second to swap pictures into the cells. The date is always
 * laid out as year, month, day; dateStyle only chooses the suffixes.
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
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class Env extends Contain {
	private static final long serialVersionUID = 1000L;

	private final ImgComp[] yearC = new ImgComp[] { new ImgComp(), new ImgComp(), new ImgComp(), new ImgComp() };
	private final ImgComp[] monC = new ImgComp[] { new ImgComp(), new ImgComp() };
	private final ImgComp[] dayC = new ImgComp[] { new ImgComp(), new ImgComp() };
	/**
	 * Suffix cells after year, month and day; only styles 0, 1, 6 and 7 give them pictures.
	 */
	private final ImgComp[] date_C = new ImgComp[] { new ImgComp(), new ImgComp(), new ImgComp() };
	private final ImgComp weekC = new ImgComp();
	private final ImgComp amPmC = new ImgComp();
	private final ImgComp[] houC = new ImgComp[] { new ImgComp(), new ImgComp() };
	private final ImgComp[] minC = new ImgComp[] { new ImgComp(), new ImgComp() };
	private final ImgComp[] secC = new ImgComp[] { new ImgComp(), new ImgComp() };
	/**
	 * Separators after hour and minute, both showing the "maohao" picture.
	 */
	private final ImgComp[] time_C = new ImgComp[] { new ImgComp(), new ImgComp() };
	private final HashMap<Object, Image> imgs = new HashMap<>();

	private final String timeptn;
	private final boolean multiline;
	private final boolean weekly;

	private Thread loopThread;

	public Env(String dirPre, JSMap srcMap) {
		JSList<JSMap> arr = srcMap.jslist("arrayPics");
		for (JSMap pic : arr) {
			String name = pic.g("name");
			try {
				// charAt autoboxes to Character, so one-letter names get the same keys that cal's
				// char lookups use.
				imgs.put(name.length() == 1 ? name.charAt(0) : name,
						ImageIO.read(new File(dirPre + pic.get("id"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Needs a picture named "0"; its width sets the digit-wide gaps in the single-line layout.
		int digiWidth = imgs.get('0').getWidth(null);
		int dateStyle = srcMap.intg("dateStyle");
		if (dateStyle == 0 || dateStyle == 1) {
			date_C[0].img = imgs.get("YEAR");
			date_C[1].img = imgs.get("MONTH");
			date_C[2].img = imgs.get("DAY");
		} else if (dateStyle == 6 || dateStyle == 7) {
			// Styles 6 and 7 put the same picture after year and month and leave the day suffix
			// empty.
			date_C[0].img = date_C[1].img = imgs.get("xiegang");
		}
		time_C[0].img = time_C[1].img = imgs.get("maohao");

		weekly = srcMap.bool("weekly");
		boolean hour12 = srcMap.bool("hour12");
		boolean AmPm = hour12 ? srcMap.bool("AmPm") : false;
		timeptn = hour12 ? "hhmmss" : "HHmmss";
		boolean hour = srcMap.bool("hour");
		boolean min = srcMap.bool("min");
		boolean sec = srcMap.bool("sec");
		multiline = srcMap.bool("multiline");
		if (multiline) {
			Contain toAdd;
			// The date row is child 0 and the time row the last child; cal finds them by these
			// positions.
			vBox().add(toAdd = new Contain().hBox());
			if (srcMap.bool("year")) {
				if (srcMap.bool("fullYear")) {
					toAdd.adds(yearC[0], yearC[1]);
				}
				toAdd.adds(yearC[2], yearC[3], date_C[0]);
			}
			if (srcMap.bool("month")) {
				toAdd.adds(monC[0], monC[1], date_C[1]);
			}
			if (srcMap.bool("day")) {
				toAdd.adds(dayC[0], dayC[1], date_C[2]);
			}
			if (weekly) {
				add(weekC);
			}
			add(toAdd = new Contain().hBox());
			if (AmPm) {
				toAdd.add(amPmC);
			}
			if (hour)
				toAdd.adds(houC[0], houC[1]);
			if (hour && min)
				toAdd.add(time_C[0]);
			if (min)
				toAdd.adds(minC[0], minC[1]);
			if (min && sec)
				toAdd.add(time_C[1]);
			if (sec)
				toAdd.adds(secC[0], secC[1]);
		} else {
			hBox().add(new Comp().maxW());
			if (srcMap.bool("year")) {
				if (srcMap.bool("fullYear")) {
					adds(yearC[0], yearC[1]);
				}
				adds(yearC[2], yearC[3], date_C[0]);
			}
			if (srcMap.bool("month")) {
				adds(monC[0], monC[1], date_C[1]);
			}
			if (srcMap.bool("day")) {
				adds(dayC[0], dayC[1], date_C[2]);
			}
			// If only the leading Comp is present, there are no date cells and the gap is skipped.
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
				add(time_C[0]);
			if (min)
				adds(minC[0], minC[1]);
			if (min && sec)
				add(time_C[1]);
			if (sec)
				adds(secC[0], secC[1]);
			add(new Comp().maxW());
		}
	}

	private void cal() {
		// Uses the default zone rather than a configured offset.
		LocalTime t = LocalTime.now();
		String hms = Dates.fmt(t, timeptn);
		amPmC.img = imgs.get(t.getHour() < 12 ? "AM" : "PM");
		houC[0].img = imgs.get(hms.charAt(0));
		houC[1].img = imgs.get(hms.charAt(1));
		minC[0].img = imgs.get(hms.charAt(2));
		minC[1].img = imgs.get(hms.charAt(3));
		secC[0].img = imgs.get(hms.charAt(4));
		secC[1].img = imgs.get(hms.charAt(5));

		// Refills date cells on the first call and at second 0 of each minute in hour 0.
		if (yearC[0].img == null || (t.getHour() == 0 && t.getSecond() == 0)) {
			LocalDate date = LocalDate.now();
			if (weekly) {
				String dayweek = date.getDayOfWeek().name().substring(0, 3);
				weekC.img = imgs.get(dayweek);
			}
			String ymd = Dates.fmt(date, "yyyyMMdd");
			yearC[0].img = imgs.get(ymd.charAt(0));
			yearC[1].img = imgs.get(ymd.charAt(1));
			yearC[2].img = imgs.get(ymd.charAt(2));
			yearC[3].img = imgs.get(ymd.charAt(3));
			monC[0].img = imgs.get(ymd.charAt(4));
			monC[1].img = imgs.get(ymd.charAt(5));
			dayC[0].img = imgs.get(ymd.charAt(6));
			dayC[1].img = imgs.get(ymd.charAt(7));
			// Child 0 is the date row added first by the constructor.
			if (multiline)
				getComponent(0).revalidate();
		}
		// the time row is always the last child, whether or not the week row exists
		if (multiline)
			getComponent(getComponentCount() - 1).revalidate();
		else
			revalidate();
	}

	@Override
	public void paint(Graphics g) {
		// cal is not called here, so the cells first get pictures at the loop's first tick, about
		// a second later.
		if (loopThread == null) {
			loopThread = new Thread(loopRun);
			loopThread.start();
		}
		super.paint(g);
	}

	private final Runnable loopRun = () -> {
		try {
			long curTime = System.currentTimeMillis();
			long exeTime = curTime + 1000;
			Thread.sleep(1000);
			// Stops once the component is no longer displayable; hidden ticks only advance the
			// schedule.
			while (isDisplayable()) {
				if (isShowing()) {
					Swing.invokeAndWait(() -> {
						cal();
						repaint();
					});
				}
				// Steps of exactly 1000 ms keep the ticks from drifting; a late tick resets the
				// schedule to now.
				exeTime += 1000;
				curTime = System.currentTimeMillis();
				if (exeTime <= curTime) {
					exeTime = curTime;
				} else {
					Thread.sleep(exeTime - curTime);
				}
			}
			// Clearing loopThread, here or after an error, lets a later paint restart the loop.
			loopThread = null;
		} catch (Throwable e) {
			loopThread = null;
		}
	};

}
