/*
 * Tests the program list window end to end. start fills ListWin.rootDir with program folders, some
 * valid and some broken, captures standard output, opens the window and waits until the table
 * holds its rows. The tests read rendered cells, click buttons found by their text, click the play
 * column, and send or receive UDP datagrams, checking printed output through the shared buffer.
 * All tests share one window and one table: the refresh test deletes the folder it adds and the
 * play test closes the player it opens, so the other tests still see two rows and no player.
 */
package pkg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pkg.Kit.edt;
import static pkg.Kit.find;
import static pkg.Kit.until;
import static pkg.Kit.write;

import gnph.swing.GField;
import gnph.swing.ImgIcon;
import gnph.swing.Table;
import gnph.util.JSMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The list window on program folders made under ListWin.rootDir (user.home is target/home). */
class ListWinTest {
	/**
	 * Everything printed after start redirects System.out lands here. ByteArrayOutputStream
	 * synchronizes its methods on itself, so printed locks the same object and a read cannot
	 * interleave with a write.
	 */
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static PrintStream stdout;
	static ListWin win;
	static Table<JSMap> table;

	/**
	 * A program is a folder under rootDir that holds a pro.json with the given text.
	 */
	static void program(String name, String pro) throws Exception {
		write(new File(ListWin.rootDir, name + "/pro.json"), pro);
	}

	@BeforeAll
	static void start() throws Exception {
		// Removes folders left over from an earlier run so that only the ones made below exist.
		// This needs an rm command on the system.
		new ProcessBuilder("rm", "-rf", ListWin.rootDir.getPath()).start().waitFor();
		program("one", "{\"name\":\"one\",\"resolution\":{\"w\":320,\"h\":160},\"last_edit\":\"2026-11-01\"}");
		program("two", "{\"name\":\"two\",\"resolution\":{\"w\":64,\"h\":48},\"last_edit\":\"2026-12-01\"}");
		// The program file and picture under two_tmp are what a player for "two" reads. "one" has
		// no such folder, which the play test relies on.
		write(new File(ListWin.rootDir, "two_tmp/program"), "{\"task\":{\"items\":[{\"_program\":{\"name\":\"p\","
				+ "\"layers\":[{\"sources\":[{\"_type\":\"Image\",\"id\":\"r.png\",\"left\":0,\"top\":0,\"width\":10,"
				+ "\"height\":10,\"playTime\":0,\"timeSpan\":60}]}]}}]}}");
		Kit.png(new File(ListWin.rootDir, "two_tmp/p/r.png"), 10, 10, Color.red);
		// Only "one" and "two" may become rows. "bad" holds JSON that does not parse, "empty" has
		// no pro.json, and "skip_tmp" ends in _tmp, so the wait for exactly two rows covers all of
		// them.
		program("bad", "{bad");
		new File(ListWin.rootDir, "empty").mkdirs();
		program("skip_tmp", "{\"name\":\"skip\",\"resolution\":{\"w\":1,\"h\":1}}");
		stdout = System.out;
		// Output is redirected before the window exists, so anything it prints from the start,
		// such as received datagrams, is captured. The autoflush stream passes each println
		// through at once.
		System.setOut(new PrintStream(out, true));
		win = edt(ListWin::new);
		// table is the first Table found anywhere under the content pane.
		table = edt(() -> find(win.getContentPane(), Table.class, t -> true));
		// Rows appear asynchronously after the window is built, so the test waits for them instead
		// of asserting at once.
		until("two rows", () -> table.getRowCount() == 2, 5000);
	}

	@AfterAll
	static void stop() {
		System.setOut(stdout);
		edt(() -> {
			win.dispose();
			return null;
		});
	}

	static String printed() {
		synchronized (out) {
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	/**
	 * Renders the cell the way the table does and returns the label text, so the checks cover the
	 * renderer's formatting and not just the model value.
	 */
	static String cell(int row, int col) {
		return edt(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText());
	}

	static AbstractButton button(String text) {
		return edt(() -> find(win.getContentPane(), AbstractButton.class, b -> text.equals(b.getText())));
	}

	/**
	 * Rows may come in any folder order, so tests find a row by its "name" entry; -1 means no row
	 * has that name.
	 */
	static int rowOf(String name) {
		return edt(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				if (name.equals(table.getRow(r).get("name"))) {
					return r;
				}
			}
			return -1;
		});
	}

	/**
	 * Sends a synthetic left click 5 pixels inside column 4, the play column, of that row's cell.
	 */
	static void clickPlay(String name) {
		edt(() -> {
			Rectangle cell = table.getCellRect(rowOf(name), 4, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	@Test
	void listsEachProgramWithItsOwnResolution() {
		assertEquals("Prog Player", win.getTitle());
		Set<String> names = new HashSet<>();
		// The two rows can be in either order, so names go into a set that is compared after the
		// loop. Column 0 shows the 1-based row number, and column 2 shows w and h from the row
		// map.
		for (int r = 0; r < 2; r++) {
			JSMap row = table.getRow(r);
			names.add(row.str("name"));
			assertEquals(String.valueOf(r + 1), cell(r, 0));
			assertEquals(row.str("name"), cell(r, 1));
			assertEquals(row.get("w") + " x " + row.get("h"), cell(r, 2));
			assertEquals(row.str("last_edit"), cell(r, 3));
			ImgIcon play = (ImgIcon) edt(
					() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 4), 0, 4)).getIcon());
			// The play column shows an icon 20 pixels wide.
			assertEquals(20, play.getIconWidth());
		}
		assertEquals(Set.of("one", "two"), names);
		assertEquals("分辨率", table.getColumnName(2));
		assertEquals("播放", table.getColumnName(4));
		assertTrue(Cfg.icon != null);
	}

	@Test
	void refreshShowsTheFoldersAsTheyAreNow() throws Exception {
		// A folder added after start only shows up once the refresh button is clicked.
		program("three", "{\"name\":\"three\",\"resolution\":{\"w\":1,\"h\":2}}");
		edt(() -> {
			button("刷新").doClick();
			return null;
		});
		until("three rows", () -> table.getRowCount() == 3, 5000);
		// Deleting the folder and refreshing again must remove the row, which also leaves two rows
		// for the other tests.
		new ProcessBuilder("rm", "-rf", new File(ListWin.rootDir, "three").getPath()).start().waitFor();
		edt(() -> {
			button("刷新").doClick();
			return null;
		});
		until("two rows again", () -> table.getRowCount() == 2, 5000);
	}

	@Test
	void playCellOpensThenClosesAPlayerAndNothingWithoutAProgramFile() throws Exception {
		clickPlay("two");
		// PlayWin.ins holds the open player. Its bounds come from the resolution in two's
		// pro.json: 64 x 48 at 0,0.
		until("player", () -> PlayWin.ins != null, 5000);
		PlayWin player = PlayWin.ins;
		assertEquals(new Rectangle(0, 0, 64, 48), edt(player::getBounds));
		// A second click on the same row closes the player, clears ins and disposes the window.
		clickPlay("two");
		until("closed", () -> PlayWin.ins == null && !player.isDisplayable(), 5000);
		clickPlay("one");
		// "one" has no program file, so no event can be waited for; the fixed pause gives a player
		// time to appear if one were opened.
		Thread.sleep(500);
		assertNull(PlayWin.ins);
	}

	@Test
	void sendSendsCloseToPort33333() throws Exception {
		// The test binds the port itself so it receives what the window sends; the 5 second
		// timeout makes receive throw instead of hanging when nothing arrives.
		try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 33333))) {
			socket.setSoTimeout(5000);
			edt(() -> {
				button("Send").doClick();
				return null;
			});
			DatagramPacket pack = new DatagramPacket(new byte[100], 100);
			socket.receive(pack);
			assertEquals("close", new String(pack.getData(), 0, pack.getLength()));
		}
		until("Sended printed", () -> printed().contains("Sended"), 2000);
	}

	@Test
	void receivePrintsEachDatagramAndATakenPortShowsAnError() throws Exception {
		try (DatagramSocket socket = new DatagramSocket()) {
			byte[] msg = "hello 33330".getBytes();
			// The window listens on 33330 from the start and prints each datagram as the sender
			// address, " - ", then the text.
			socket.send(new DatagramPacket(msg, msg.length, InetAddress.getLoopbackAddress(), 33330));
		}
		until("datagram printed", () -> printed().contains("127.0.0.1 - hello 33330"), 5000);
		// Calling receive again while the first listener still holds the port must show an error
		// dialog. The wait also disposes the dialog so it does not stay open during later tests.
		win.receive();
		until("error dialog", () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					w.dispose();
					return true;
				}
			}
			return false;
		}, 5000);
	}

	@Test
	void clearButtonEmptiesTheSearchField() {
		// The search bar sits in the NORTH slot of the content pane's BorderLayout. The field is
		// found inside it, and the clear button by its label.
		Container bar = (Container) ((BorderLayout) win.getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.NORTH);
		GField field = find(bar, GField.class, f -> true);
		edt(() -> {
			field.setText("abc");
			button("✕").doClick();
			return null;
		});
		assertEquals("", field.getText());
	}
}
