/*
 * Runs the toolkit's controls in a real, shown frame and checks what they visibly do: the values
 * they take and give, layout sizes, painted pixels, popups, dialogs, printing and listeners. One
 * GFrame is built and shown before all tests and disposed after them, and tests that need a shown
 * component add it there. Swing work goes through edt. until polls a condition with a timeout for
 * things that happen later on the event queue or outside the process, such as a popup appearing or
 * a PDF being written.
 */
package gnph.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pkg.Kit.edt;
import static pkg.Kit.find;
import static pkg.Kit.rgb;
import static pkg.Kit.shot;
import static pkg.Kit.until;

import gnph.swing.event.MouseClickListener;
import gnph.swing.event.MouseDragListener;
import gnph.util.JSMap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The toolkit's controls used as a caller would. */
class ToolkitTest {
	/**
	 * Shared by all tests: set in start and used as the parent of dialogs, print windows and shown
	 * boxes.
	 */
	static GFrame frame;

	@BeforeAll
	static void start() {
		frame = edt(() -> {
			// Set before any button is made, so every GButton gets GButtonUI, as the flat-button
			// test checks.
			UIManager.put("ButtonUI", "gnph.swing.GButtonUI");
			GFrame f = new GFrame("toolkit").disposeOnClose();
			f.setBounds(500, 0, 400, 300);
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
	 * An opaque image of one colour, so a test can find its pixels by colour in a screenshot.
	 */
	static BufferedImage solid(int w, int h, Color color) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		g.dispose();
		return img;
	}

	/** Printing goes to the system's default printer: a CUPS PDF printer that .ci/run sets up. */
	@Test
	void printPreviewHoldsItsPagesAndPrintsAPageRange() throws Exception {
		// The printer's PDFs land in the PDF folder under HOME. Only files changed from one second
		// before the test are counted, so files from earlier runs are ignored.
		File pdfs = new File(System.getenv("HOME"), "PDF");
		long since = System.currentTimeMillis() - 1000;
		PrintWin win = edt(() -> {
			PrintWin w = new PrintWin(frame);
			for (int i = 0; i < 3; i++) {
				// Three pages are added; papers also puts a gap component between each pair of
				// pages.
				w.papers.add(w.createPaper());
			}
			assertSame(w.papers, w.scroll.getViewport().getView());
			assertEquals(3, w.papers.getPaperCnt());
			assertEquals(5, w.papers.getComponentCount(), "two gaps between three pages");
			assertSame(w.papers.getComponent(2), w.papers.getPaper(1));
			assertNull(w.papers.getPaper(3));
			assertEquals(19, w.scroll.getVerticalScrollBar().getUnitIncrement());
			assertEquals(PrintPaper.sizeL, new PrintWin(frame, true).createPaper().getPreferredSize());
			// The first GField found is set to "2", and printing is expected to send pages 2 and
			// 3, two pages in all.
			find(w.getContentPane(), GField.class, f -> true).setText("2");
			find(w.getContentPane(), GButton.class, b -> "打印".equals(b.getText())).doClick();
			return w;
		});
		until("a PDF of pages 2 and 3", () -> {
			File[] files = pdfs.listFiles((dir, name) -> name.endsWith(".pdf"));
			for (File pdf : files == null ? new File[0] : files) {
				try {
					// Counts page objects in the PDF's raw bytes: "/Type /Page" not followed by
					// "s", which would mark the page tree /Pages. The bytes are read as ISO-8859-1
					// so that each byte maps to one char. Exactly 2 matches means the range was
					// kept.
					if (pdf.lastModified() >= since && java.util.regex.Pattern.compile("/Type\\s*/Page(?!s)")
							.matcher(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1")).results().count() == 2) {
						return true;
					}
				} catch (java.io.IOException e) {
				}
			}
			return false;
		}, 30000);
		edt(() -> {
			win.dispose();
			return null;
		});
	}

	@Test
	void datePopupPicksADayIntoTheField() throws Exception {
		List<ActionEvent> picked = new ArrayList<>();
		DateBox box = edt(() -> {
			DateBox b = new DateBox("2024-01-31").act(picked::add);
			b.setBounds(0, 0, 200, 30);
			frame.getContentPane().add(b);
			frame.validate();
			return b;
		});
		// The box must be on screen before its button can open a popup anchored to it.
		until("box shown", box::isShowing, 3000);
		edt(() -> {
			box.btn.doClick();
			return null;
		});
		until("popup", DatePopup.ins::isShowing, 3000);
		edt(() -> {
			// Index 1 in the popup's first SelBox moves it to February 2024, as the day buttons
			// then show: 2024 is a leap year, so 29 exists and 30 does not.
			find(DatePopup.ins, SelBox.class, b -> true).setSelectedIndex(1);
			assertNull(find(DatePopup.ins, GButton.class, b -> "30".equals(b.getText())), "February 2024 has 29 days");
			find(DatePopup.ins, GButton.class, b -> "29".equals(b.getText())).doClick();
			frame.getContentPane().remove(box);
			return null;
		});
		// The pick writes "2024-02-29" into the box and getShortValue drops the dashes; act fired
		// once and the popup closed.
		assertEquals("2024-02-29", box.value());
		assertEquals("20240229", box.getShortValue());
		assertEquals(1, picked.size());
		assertFalse(DatePopup.ins.isShowing());
	}

	@Test
	void compMapFillsComponentsByKey() {
		edt(() -> {
			CompMap map = new CompMap();
			GField name = new GField();
			GLabel title = new GLabel();
			map.put("name", name);
			map.put("title", title);
			GCheckBox male = new GCheckBox("m", "男"), female = new GCheckBox("f", "女");
			map.put("sex", new Radios(male, female));
			// setValues puts each value into the component under the same key: the name as text, 7
			// as "7" in the label, and "f" selects the check box whose value is "f".
			map.setValues(new JSMap("name", "张三", "title", 7, "sex", "f"));
			assertEquals("张三", name.getText());
			assertEquals("7", title.getText());
			assertTrue(female.isSelected());
			// A map without title or sex leaves those components as they were.
			map.setValues(new JSMap("name", "李四"));
			assertEquals("李四", name.getText(), "a missing key stops no other field");
			assertTrue(female.isSelected());
			assertSame(title, map.getLabel("title"));
			// A label is stored as a label, not a field, so getField finds nothing under title.
			assertNull(map.getField("title"));
			// A null map clears the field, and an empty GField reports null from value().
			map.setValues(null);
			assertNull(name.value());
			return null;
		});
	}

	@Test
	void picturesScaleAndGifDecodesItsFrames() throws Exception {
		// A 10 x 6 image at rate 2 asks for 20 x 12 inside a 30 x 20 component.
		ImgComp img = new ImgComp(solid(10, 6, Color.red)).rate(2);
		img.setSize(30, 20);
		assertEquals(new Dimension(20, 12), img.getPreferredSize());
		assertEquals(new Dimension(20, 12), img.getMaximumSize());
		BufferedImage shot = shot(img);
		// Pixel 19,11 is the last scaled pixel and is red; 21,5 lies past the picture and reads 0.
		assertEquals(0xFF0000, rgb(shot, 19, 11));
		assertEquals(0, rgb(shot, 21, 5));
		// An unreadable path leaves no image, so every size is 0 x 0.
		assertEquals(new Dimension(0, 0), new ImgComp("/none.png").getPreferredSize());
		// At rate 0.5, 10 x 6 becomes 5 x 3.
		ImgIcon icon = new ImgIcon(solid(10, 6, Color.red)).rate(0.5f);
		assertEquals(5, icon.getIconWidth());
		assertEquals(3, icon.getIconHeight());
		GIF gif = GIF.read(ToolkitTest.class.getResourceAsStream("/two.gif"));
		assertEquals(2, gif.frames.length);
		assertEquals(8, gif.width);
		GIFComp comp = new GIFComp(gif);
		comp.setSize(8, 8);
		assertEquals(0xFF0000, rgb(shot(comp), 4, 4));
		int[] pxls = new int[64];
		gif.writePxls(1, pxls);
		// writePxls fills an 8 x 8 buffer with frame 1. Index 36 = 4 * 8 + 4 is row 4, column 4,
		// which is blue; the mask drops alpha.
		assertEquals(0x0000FF, pxls[36] & 0xFFFFFF);
	}

	@Test
	void choiceBoxesAndListsTakeAndGiveValues() {
		edt(() -> {
			SelBox<String> sel = new SelBox<>("a", "b");
			sel.setValue("b");
			assertEquals("b", sel.value());
			VTSelBox vts = new VTSelBox().addItem(1, "一").addItem(2, "二");
			// setValue selects the item by its value, and getText gives that item's label.
			vts.setValue(2);
			assertEquals(2, vts.value());
			assertEquals("二", vts.getText());
			ComboBox<String> combo = new ComboBox<>("x", "y").setIdx(1);
			assertEquals("y", combo.value());
			// editable returns the box, so its state can be read in the same expression.
			assertTrue(combo.editable(true).isEditable());
			assertFalse(combo.editable(false).isEditable());
			assertTrue(combo.isEnabled(), "editing off leaves the box enabled");
			VTList list = new VTList(new VT(1, "一"), new VT(2, "二"));
			// Value 2 selects index 1, the item whose value is 2.
			list.setValue(2);
			assertEquals(1, list.getSelectedIndex());
			assertEquals(2, list.value());
			return null;
		});
	}

	@Test
	void checkBoxesAndRadioGroups() {
		edt(() -> {
			GCheckBox check = new GCheckBox("v", "text");
			// An unticked GCheckBox has a null value; once ticked, its value is the first
			// constructor argument.
			assertNull(check.value());
			check.doClick();
			assertEquals("v", check.value());
			List<Object> acted = new ArrayList<>();
			GCheckBox one = new GCheckBox(1, "一"), two = new GCheckBox(2, "二");
			Radios radios = new Radios(one, two).act((e, r, value) -> acted.add(value));
			// setValue(1) selects the matching button without firing act, since acted later holds
			// only the click's 2.
			radios.setValue(1);
			assertTrue(one.isSelected(), "an unticked button is selected by its value");
			two.doClick();
			assertFalse(one.isSelected());
			assertEquals(2, radios.value());
			// getIdx is 1, the position of two in the group.
			assertEquals(1, radios.getIdx());
			assertEquals("二", radios.getText());
			assertEquals(List.of(2), acted);
			assertEquals(List.of(one, two), new BtnGroup(one, two).btns());
			return null;
		});
	}

	@Test
	void numberAndDateSpinnersAndSliders() {
		edt(() -> {
			// Spinner.cre pairs a model with a display pattern, so "0.0" shows 7 as "7.0".
			Spinner num = Spinner.cre(new SpinnerNumberModel(5, 0, 10, 1), "0.0");
			num.setValue(7);
			assertEquals(7, num.getNumber().intValue());
			assertEquals("7.0", ((JSpinner.DefaultEditor) num.getEditor()).getTextField().getText());
			Calendar cal = Calendar.getInstance();
			cal.set(2024, Calendar.FEBRUARY, 29);
			Spinner date = Spinner.cre(new SpinnerDateModel(cal.getTime(), null, null, Calendar.DAY_OF_MONTH),
					"yyyy-MM-dd");
			assertEquals("2024-02-29", new SimpleDateFormat("yyyy-MM-dd").format(date.getDate()));
			assertEquals("2024-02-29", ((JSpinner.DefaultEditor) date.getEditor()).getTextField().getText());
			List<Integer> seen = new ArrayList<>();
			Slider slider = new Slider(0, 100, 30);
			// change returns the slider, so setValue can follow in the chain; the listener sees 60
			// exactly once.
			slider.change(e -> seen.add(slider.getValue())).setValue(60);
			assertEquals(List.of(60), seen);
			return null;
		});
	}

	@Test
	void layoutSizesGapsCardsSplitAndTabs() {
		edt(() -> {
			Comp a = new Comp().fix(10, 10), b = new Comp().fix(20, 10);
			// gap(5) puts a gap component between a and b, giving three children. b starts at 10 +
			// 5 = 15, and the preferred width is 10 + 5 + 20 = 35.
			Contain box = new Contain().hBox().gap(5).adds(a, b);
			box.setSize(100, 10);
			box.doLayout();
			assertEquals(3, box.getComponentCount());
			assertEquals(15, b.getX());
			assertEquals(new Dimension(35, 10), box.getPreferredSize());
			GLabel one = new GLabel("1"), two = new GLabel("2");
			// show makes the named card visible and hides the others.
			CardComp cards = new CardComp().add("one", one).add("two", two).show("two");
			assertTrue(two.isVisible());
			assertFalse(one.isVisible());
			SplitPane split = new SplitPane(new GLabel("l"), new GLabel("r")).divLoc(40);
			assertEquals(40, split.getDividerLocation());
			TabbedPane tabs = new TabbedPane().add("标签", new GLabel("t"));
			assertEquals("标签", tabs.getTitleAt(0));
			assertEquals(new Dimension(60, 8), new GLabel("x").fix(60, 8).getMinimumSize());
			// maxW lets the width grow to Integer.MAX_VALUE.
			assertEquals(Integer.MAX_VALUE, new Comp().maxW().getMaximumSize().width);
			return cards;
		});
	}

	@Test
	void textFieldsLimitLengthAndReportChanges() {
		edt(() -> {
			List<Object> changes = new ArrayList<>();
			// lmt(4) cuts longer text, so "abcdef" is stored as "abcd".
			GField field = new GField().lmt(4).valueChgd((src, before, after) -> changes.add(before + ">" + after));
			field.setText("abcdef");
			assertEquals("abcd", field.getText());
			field.setValue(null);
			assertNull(field.value());
			assertEquals("", field.getSTR());
			// The listener gets "" rather than null on each side: "" to "abcd" from setText, then
			// "abcd" to "" from setValue(null).
			assertEquals(List.of(">abcd", "abcd>"), changes);
			PasswordField pass = new PasswordField().lmt(3);
			pass.setText("secret");
			assertEquals("sec", new String(pass.getPassword()));
			return null;
		});
	}

	@Test
	void windowsDialogsAndMessageBoxes() throws Exception {
		GDialog dialog = edt(() -> {
			// alignC centres added components: the label's alignmentX becomes 0.5.
			GDialog d = new GDialog(frame, "对话", false).disposeOnClose().alignC();
			GLabel label = new GLabel("c");
			d.add(label);
			assertEquals(0.5f, label.getAlignmentX());
			assertEquals(JDialog.DISPOSE_ON_CLOSE, d.getDefaultCloseOperation());
			Swing.bounds(d, 200, 100);
			GDialog exits = new GDialog(frame, "退出", false).exitOnClose();
			assertEquals(JDialog.DISPOSE_ON_CLOSE, exits.getDefaultCloseOperation());
			return d;
		});
		assertEquals(new Dimension(200, 100), dialog.getSize());
		// a second screen right of and below the first: the far edges keep the component on it
		GraphicsConfiguration real = frame.getGraphicsConfiguration();
		GraphicsConfiguration second = new GraphicsConfiguration() {
			@Override public GraphicsDevice getDevice() { return real.getDevice(); }
			@Override public ColorModel getColorModel() { return real.getColorModel(); }
			@Override public ColorModel getColorModel(int transparency) { return real.getColorModel(transparency); }
			@Override public AffineTransform getDefaultTransform() { return real.getDefaultTransform(); }
			@Override public AffineTransform getNormalizingTransform() { return real.getNormalizingTransform(); }
			@Override public Rectangle getBounds() { return new Rectangle(1000, 500, 800, 600); }
		};
		Comp placed = new Comp() {
			@Override public GraphicsConfiguration getGraphicsConfiguration() { return second; }
		};
		// The result sits at x 1700 = 1000 + 800 - 100, ending on the screen's right edge, with
		// the screen's full height 600 from y 500.
		Swing.boundsX(placed, 5000, 100);
		assertEquals(new Rectangle(1700, 500, 100, 600), placed.getBounds());
		// In the same way, y 1000 = 500 + 600 - 100 ends on the bottom edge, with the full width
		// 800.
		Swing.boundsY(placed, 5000, 100);
		assertEquals(new Rectangle(1000, 1000, 800, 100), placed.getBounds());
		// The message box is modal, so it is shown later on the event thread; the poll finds the
		// dialog titled "Error", checks its message and closes it.
		SwingUtilities.invokeLater(() -> Swing.error(frame, "出错了"));
		until("message box", () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && "Error".equals(((JDialog) w).getTitle())) {
					JOptionPane pane = find((JDialog) w, JOptionPane.class, p -> true);
					assertEquals("出错了", pane.getMessage());
					w.dispose();
					return true;
				}
			}
			return false;
		}, 5000);
		edt(() -> {
			dialog.dispose();
			Fram fram = new Fram("f").undecorated(true);
			assertTrue(fram.isUndecorated());
			Win win = new Win(frame).bounds(10, 20);
			// bounds on a Win sets its size to 10 x 20.
			assertEquals(new Dimension(10, 20), win.getSize());
			return null;
		});
	}

	@Test
	void invokeAndWaitOnTheEventThreadRunsAtOnce() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);
		Thread[] edt = new Thread[1];
		// Runs on the event thread itself; the latch counts down only if Swing.invokeAndWait runs
		// the task directly there instead of waiting for the queue.
		EventQueue.invokeLater(() -> {
			edt[0] = Thread.currentThread();
			try {
				Swing.invokeAndWait(ran::countDown);
			} catch (Exception e) {
			}
		});
		boolean done = ran.await(3, TimeUnit.SECONDS);
		if (!done) {
			// When the task did not run, the event thread is interrupted before the assertion
			// fails, to release any wait it is in.
			edt[0].interrupt();
		}
		assertTrue(done, "the event thread waited for itself");
	}

	@Test
	void fileChooserApprovesOnlyWhenTheHookAgrees(@TempDir Path tmp) throws Exception {
		File file = Files.createFile(tmp.resolve("a.txt")).toFile();
		List<String> approved = new ArrayList<>();
		boolean[] agree = { false };
		edt(() -> {
			// approveHdl decides whether approveSelection goes through. While it returns false no
			// action event fires; once it returns true, listeners get APPROVE_SELECTION.
			FileChooser chooser = new FileChooser(tmp.toFile()).approveHdl(fc -> agree[0]);
			chooser.addActionListener(e -> approved.add(e.getActionCommand()));
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			assertTrue(approved.isEmpty());
			agree[0] = true;
			chooser.approveSelection();
			assertEquals(List.of(JFileChooser.APPROVE_SELECTION), approved);
			return null;
		});
	}

	@Test
	void flatButtonPaintsItsIconAtTheLaidOutPlaceAndRoundsItsCorners() {
		edt(() -> {
			// An icon-only 40 x 30 button: the 10-pixel icon is centred at 20,15, so 8,15 to its
			// left is not red.
			GButton icon = new GButton();
			icon.setIcon(new ImgIcon(solid(10, 10, Color.red)));
			icon.setSize(40, 30);
			assertTrue(icon.getUI() instanceof GButtonUI);
			BufferedImage img = shot(icon);
			assertEquals(0xFF0000, rgb(img, 20, 15));
			assertTrue(rgb(img, 8, 15) != 0xFF0000);
			// The corner pixel is near white and differs from the face at 4,15, so the face is
			// drawn with rounded corners.
			assertTrue(rgb(img, 0, 0) > 0xF0F0F0 && rgb(img, 4, 15) != rgb(img, 0, 0), "corner shows the parent's white");
			GButton both = new GButton("<html><b>B</b></html>");
			both.setIcon(new ImgIcon(solid(10, 10, Color.red)));
			both.setSize(80, 30);
			both.setMargin(new Insets(1, 1, 1, 1));
			// getInsets adds 2 per side to the margin of 1.
			assertEquals(new Insets(3, 3, 3, 3), both.getInsets());
			BufferedImage two = shot(both);
			int left = 80;
			// Scans the middle row for the leftmost red pixel. A result between 20 and 40 means
			// the icon and text are centred together, not set at the left edge.
			for (int x = 0; x < 80; x++) {
				if (rgb(two, x, 15) == 0xFF0000) {
					left = Math.min(left, x);
				}
			}
			assertTrue(left > 20 && left < 40, "icon at " + left);
			int text = 0;
			// Counts dark pixels to the right of the icon's 10-pixel width, to prove the HTML text
			// is drawn.
			for (int x = left + 10; x < 80; x++) {
				for (int y = 5; y < 25; y++) {
					text += rgb(two, x, y) < 0x808080 ? 1 : 0;
				}
			}
			assertTrue(text > 0, "the HTML text is painted beside the icon");
			GField field = new GField().margin(1, 4);
			field.setBorder(new RoundTextBorder());
			// The border adds 2 per side to margin(1, 4), giving 3, 6, 3, 6.
			assertEquals(new Insets(3, 6, 3, 6), field.getInsets());
			return null;
		});
	}

	@Test
	void oneMethodListenersHearOnlyTheirEvent() {
		edt(() -> {
			List<String> heard = new ArrayList<>();
			Comp comp = new Comp().mouseClicked((MouseClickListener) e -> heard.add("clicked"))
					.mouseDragged((MouseDragListener) e -> heard.add("dragged"))
					.mousePressed(e -> heard.add("pressed")).keyPressed(e -> heard.add("key pressed"))
					.keyReleased(e -> heard.add("key released"));
			// Six mouse events are sent, but only the pressed, clicked and dragged handlers
			// record, in that order.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED,
					MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_DRAGGED }) {
				comp.dispatchEvent(new MouseEvent(comp, id, 0, 0, 1, 1, 1, false));
			}
			// The key listeners are called directly with both events, and each records only its
			// own.
			for (java.awt.event.KeyListener l : comp.getKeyListeners()) {
				l.keyPressed(new KeyEvent(comp, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
			}
			for (java.awt.event.KeyListener l : comp.getKeyListeners()) {
				l.keyReleased(new KeyEvent(comp, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
			}
			assertEquals(List.of("pressed", "clicked", "dragged", "key pressed", "key released"), heard);
			Component moved = new GLabel("m");
			moved.setLocation(10, 10);
			new gnph.swing.event.DragLsner(moved);
			// The press is at screen 100,100 and the drag at 130,90, so DragLsner moves the label
			// by 30, -10, from 10,10 to 40,0.
			moved.dispatchEvent(new MouseEvent(moved, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 100, 100, 1, false, 1));
			moved.dispatchEvent(new MouseEvent(moved, MouseEvent.MOUSE_DRAGGED, 0, 0, 1, 1, 130, 90, 1, false, 1));
			assertEquals(new java.awt.Point(40, 0), moved.getLocation());
			return null;
		});
	}
}
