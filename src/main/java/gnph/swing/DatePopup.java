/*
 * Shows a month calendar in a popup just below a text field and writes the picked day back into it
 * as yyyy-MM-dd. The Calendar cal holds the month on display: the year and month buttons and the
 * month selector move it, add_date_btns rebuilds the day grid from it, and a day button or 今天
 * formats it with getYMD and hands the text to set_date, which also notifies the listener given to
 * show. show must run first, since it sets the target field, the listener, today's date and the
 * selected date that the grid marks; popHide closes the popup again.
 */
package gnph.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class DatePopup extends JComponent implements DatePopupI {

	private static final long	serialVersionUID	= 1L;

	// ----------------------------------------------------------
	private static final int	dayW				= 40;
	/**
	 * Each day cell and weekday label is dayW by dayH pixels, and the day grid sizes itself from
	 * these two values.
	 */
	private static final int	dayH				= 28;
	private static final int	btnW				= 35;	// < 按鈕寬度
	private static final Color	color				= new Color(248, 248, 248);
	/**
	 * colorNow fills the background of the selected day in the grid; today's day number is marked
	 * by blue text instead.
	 */
	private static final Color	colorNow			= Color.orange;

	// ----------------------------------------------------------
	public static final DatePopup	ins	= new DatePopup();

	public final Font				font	= new Font("", Font.PLAIN, 16);
	/**
	 * Holds the displayed year and month; its day field is moved while the grid is built and is
	 * not the selection.
	 */
	public final Calendar			cal	= Calendar.getInstance();

	// ----------------------------------------------------------
	private GLabel				year_fd	;// 年
	private SelBox<String>		month_fd	;// 月

	private Contain			date_btns	;// 日

	// ----------------------------------------------------------
	private JTextComponent	date_fd	;
	/**
	 * Non-null only while the calendar is shown; show and popHide use it to toggle the popup.
	 */
	private Popup				popup;

	private int				selYear, selMonth, selDate;		// 選定日期
	/**
	 * May be null, in which case set_date only writes the text.
	 */
	private ActionListener	lsn;

	private int				nowYear, nowMonth, nowDate;		// 現在日期

	public DatePopup() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(new LineBorder(Color.GRAY));

		// head
		new Contain().hBox().adds( //
				new GButton("<").font(font).back(color).margin().fix(btnW, dayH).act(eve->{
					cal.add(Calendar.YEAR, -1);
					year_fd.setText(Integer.toString(cal.get(Calendar.YEAR)));
					// add_date_btns leaves cal on the last day of the month, so adding a year from
					// 29 February lands on 28 February.
					add_date_btns();
				}), //
				year_fd = new GLabel().font(font).fixW(60).alignC(), //
				new GButton(">").font(font).back(color).margin().fix(btnW, dayH).act(eve->{
					cal.add(Calendar.YEAR, 1);
					year_fd.setText(Integer.toString(cal.get(Calendar.YEAR)));
					add_date_btns();
				}), //
				new Comp().fixW(20), //
				new GButton("<").font(font).back(color).margin().fix(btnW, dayH).act(eve->{
					cal.add(Calendar.MONTH, -1);
					// Stepping back from January gives December of the year before, so the year
					// label is refreshed before the selector.
					year_fd.setText(Integer.toString(cal.get(Calendar.YEAR)));
					// There is no grid rebuild here; the grid follows only if setting the
					// selector's index runs its handler, which resets the day to 1 and sets the
					// month.
					month_fd.setSelectedIndex(cal.get(Calendar.MONTH));
				}), //
				month_fd = new SelBox<>(new String[] { "1月", "2月", "3月", "4月", "5月", "6月",
						"7月", "8月", "9月", "10月", "11月", "12月", }).font(font).maxRowCnt(12).act(eve->{
					// Day 1 first, so that from the 31st the chosen month is shown, not the next. YEAR
					// stays as shown in the label.
					cal.set(Calendar.DATE, 1);
					cal.set(Calendar.MONTH, month_fd.getSelectedIndex());
					add_date_btns();
				}), //
				new GButton(">").font(font).back(color).margin().fix(btnW, dayH).act(eve->{
					cal.add(Calendar.MONTH, 1);
					year_fd.setText(Integer.toString(cal.get(Calendar.YEAR)));
					month_fd.setSelectedIndex(cal.get(Calendar.MONTH));
				}), //
				new Comp().max()).addTo(this);

		// week
		new Contain().hBox().adds( //
				new GLabel("日").font(font).fix(dayW, dayH).alignC(), //
				new GLabel("一").font(font).fix(dayW, dayH).alignC(), //
				new GLabel("二").font(font).fix(dayW, dayH).alignC(), //
				new GLabel("三").font(font).fix(dayW, dayH).alignC(), //
				new GLabel("四").font(font).fix(dayW, dayH).alignC(), //
				new GLabel("五").font(font).fix(dayW, dayH).alignC(), //
				new GLabel("六").font(font).fix(dayW, dayH).alignC(), //
				new Comp().max() //
		).addTo(this);

		// day
		date_btns = new Contain().flowLayout().fix(7 * dayW + 1, 6 * dayH + 10).addTo(this);

		// foot
		new Contain().hBox().addTo(this).adds( //
				new GButton("今天").font(font).back(color).margin().fix(dayW * 3, dayH).fore(Color.BLUE).act(eve->{
					// The clock is read again, so 今天 writes the day the button is pressed, which
					// may differ from nowDate taken in show.
					cal.setTimeInMillis(System.currentTimeMillis());
					set_date(getYMD(cal, "-"), eve);
					popHide();
				}), //
				new Comp().max(), //
				new GButton("关闭").font(font).back(color).margin().fix(dayW * 3, dayH).act(eve->{
					popHide();
				}) //
		);
	}

	// ----------------------------------------------------------
	@Override
	public synchronized void show(Component owner, JTextComponent date_fd, ActionListener lsn) { // 外開窗
		// With no target field nothing is shown and no state changes.
		if (date_fd == null)
			return;
		// A second show for the same field while open just closes the popup; for another field it
		// closes and reopens under the new one.
		if (popup != null) {
			popHide();
			if (this.date_fd == date_fd)
				return;
		}
		this.date_fd = date_fd;
		this.lsn = lsn;

		// Screen coordinates of the field's bottom-left corner; getLocationOnScreen needs the
		// field to be showing on screen.
		Point loc = date_fd.getLocationOnScreen();
		loc.y += date_fd.getHeight();

		cal.setTimeInMillis(System.currentTimeMillis());
		nowYear = cal.get(Calendar.YEAR);
		nowMonth = cal.get(Calendar.MONTH);
		nowDate = cal.get(Calendar.DATE);

		try {
			// Reads fixed positions: "2024-03-15" gives year 2024, month index 2, day 15, and any
			// characters at offsets 4 and 7 are accepted; "2024-3-5" fails because "3-" is not a
			// number.
			selYear = Integer.parseInt(date_fd.getText(0, 4));
			selMonth = Integer.parseInt(date_fd.getText(5, 2)) - 1; // 月從0開始
			if (selMonth < 0 || selMonth > 11)
				throw new NumberFormatException("month " + (selMonth + 1));
			selDate = Integer.parseInt(date_fd.getText(8, 2));
			cal.set(selYear, selMonth, selDate);
		} catch (Exception e) {
			selYear = nowYear;
			selMonth = nowMonth;
			selDate = nowDate;
		}

		year_fd.setText(Integer.toString(selYear));
		// The grid is not built directly here; it depends on the month selector's handler running
		// when its index is set.
		month_fd.setSelectedIndex(selMonth);

		popup = PopupFactory.getSharedInstance().getPopup(owner, this, loc.x, loc.y);
		popup.show();
	}

	private synchronized void popHide() {
		// Expects a popup to be showing; the buttons that call it are only reachable while it is.
		popup.hide();
		popup = null;
	}

	// 加入日期鈕
	private void add_date_btns() {
		int calYear = cal.get(Calendar.YEAR);
		int calMonth = cal.get(Calendar.MONTH);
		// Both flags are taken before cal's day is moved below, from the displayed year and month.
		final boolean isSel = selYear == calYear && selMonth == calMonth; // 選定月
		final boolean isNow = nowYear == calYear && nowMonth == calMonth; // 現在月

		date_btns.removeAll();
		cal.set(Calendar.DATE, 1); // 月初日
		// Leading blanks equal DAY_OF_WEEK minus one: a month starting on Wednesday (4) gets three
		// blank cells, so day 1 sits under 三.
		int dayw = cal.get(Calendar.DAY_OF_WEEK); // 1~7(日~六)
		for (int w = 1; w < dayw; w++)
			date_btns.add(new Comp().fix(dayW, dayH));

		// roll wraps the day within the same month without changing month or year, so from day 1
		// it gives the last day, e.g. 29 for February 2024.
		cal.roll(Calendar.DATE, -1); // 退到月末
		int lastDay = cal.get(Calendar.DATE);
		// At most 6 blanks plus 31 days make 37 cells, which the 7-cell-wide grid holds in 6 rows.
		for (int dd = 1; dd <= lastDay; dd++) {
			final int date = dd;
			final GButton btn = new GButton(Integer.toString(date)).font(font)
					.back(isSel && date == selDate ? colorNow : color) // 選定日
					.margin().fix(dayW, dayH).addTo(date_btns);
			btn.act(eve->{
				// cal still holds this grid's year and month, since roll left them unchanged, so
				// only the day needs setting.
				cal.set(Calendar.DATE, date);
				set_date(getYMD(cal, "-"), eve);
				popHide();
			});

			if (isNow && date == nowDate)
				btn.fore(Color.BLUE); // 現在日
		}
		date_btns.revalidate();
	}

	private void set_date(String date, ActionEvent peve) {
		// The field gets the formatted date, e.g. 2024-03-05, which show can parse back on the
		// next opening.
		date_fd.setText(date);

		if (lsn != null)
			lsn.actionPerformed(new ActionEvent(date_fd, peve.getID(), peve.getActionCommand()));
	}

	private String getYMD(Calendar cal, String sep) {
		// Capacity 8 plus twice the separator length is 10 for "-", exact for a four-digit year.
		StringBuilder buf = new StringBuilder(8 + sep.length() * 2) //
				.append(cal.get(Calendar.YEAR)).append(sep); // 年
		int month = cal.get(Calendar.MONTH) + 1;
		// Month and day are padded to two digits: March 5, 2024 gives 2024-03-05.
		if (month < 10)
			buf.append(0);
		buf.append(month).append(sep); // 月
		int date = cal.get(Calendar.DATE);
		if (date < 10)
			buf.append(0);
		return buf.append(date).toString(); // 日
	}
}
