/*
 * Runs ProgPlayer as a separate java process whose user.home is a temporary folder, drives it
 * through arguments, standard input and real mouse events, and checks the screen with Robot and
 * the exit code. Before all tests, a one-image program and a malformed JSON file under the list
 * window's root are written once. Each test starts a child through start, which drains its output
 * and error into synchronized lists on daemon threads. The child is force-killed after each test.
 * Two tests instead run readCmd in this JVM against a replaced System.in.
 */
package pkg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pkg.Kit.edt;
import static pkg.Kit.until;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The program as a user starts it: a child java process, its arguments and standard input. */
class ProgPlayerTest {
	@TempDir
	static Path tmp;
	static File prog;
	Process child;
	/**
	 * Filled by the reader threads while test threads poll them with contains, hence synchronized.
	 */
	final List<String> out = Collections.synchronizedList(new ArrayList<>());
	final List<String> err = Collections.synchronizedList(new ArrayList<>());

	@BeforeAll
	static void program() throws Exception {
		prog = tmp.resolve("prog").toFile();
		// The image source r.png sits at 0,0 at 200 by 100, the same size the tests give with -w
		// and -h.
		Kit.write(new File(prog, "program"), "{\"task\":{\"items\":[{\"_program\":{\"name\":\"p\",\"layers\":[{"
				+ "\"sources\":[{\"_type\":\"Image\",\"id\":\"r.png\",\"left\":0,\"top\":0,\"width\":200,"
				+ "\"height\":100,\"playTime\":0,\"timeSpan\":60}]}]}}]}}");
		// Written under p, the name given to the program in the JSON above.
		Kit.png(new File(prog, "p/r.png"), 200, 100, Color.red);
		// Strips the user.home prefix from rootDir, so the same relative folder can be rebuilt
		// under the child's redirected home.
		String root = ListWin.rootDir.getPath().substring(System.getProperty("user.home").length());
		// The parse error this broken file causes on the child's standard error is what the
		// list-window test waits for.
		Kit.write(new File(tmp.resolve("home").toFile(), root + "/bad/pro.json"), "{bad");
	}

	@AfterEach
	void kill() {
		if (child != null) {
			// Forced so a child still showing a window cannot outlive its test.
			child.destroyForcibly();
		}
	}

	void start(String... args) throws IOException {
		// Same java binary and classpath as the test JVM; user.home points at tmp/home so the
		// child reads the folders written above.
		List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + tmp.resolve("home"), "-cp", System.getProperty("java.class.path"), "pkg.ProgPlayer"));
		cmd.addAll(List.of(args));
		child = new ProcessBuilder(cmd).start();
		// Both pipes are drained, since a child writing to a full unread pipe would block.
		lines(child.getInputStream(), out);
		lines(child.getErrorStream(), err);
	}

	static void lines(InputStream in, List<String> to) {
		Thread thread = new Thread(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				for (String line; (line = reader.readLine()) != null;) {
					to.add(line);
				}
			} catch (IOException e) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	void type(String line) throws IOException {
		// The writer is never closed, because closing it would end the child's standard input;
		// flush makes the line arrive at once.
		Writer in = new java.io.OutputStreamWriter(child.getOutputStream(), StandardCharsets.UTF_8);
		in.write(line + "\n");
		in.flush();
	}

	int exitCode() throws InterruptedException {
		// Bounded at 10 seconds so a child that never ends fails the test instead of hanging it.
		assertTrue(child.waitFor(10, TimeUnit.SECONDS), "the program did not end");
		return child.exitValue();
	}

	@Test
	void playerOpensAtItsPlaceEchoesAndEndsOnClose() throws Exception {
		start("-prog", prog.getPath(), "-x", "30", "-y", "40", "-w", "200", "-h", "100");
		// Waits for this line on standard output as the sign the player has been built.
		until("player built", () -> out.contains("p - Image"), 10000);
		Robot robot = new Robot();
		// Both corners of a 200 by 100 window at 30,40 are sampled: 32,42 is just inside the top
		// left and 228,138 just inside 229,139.
		until("red picture at 30,40", () -> robot.getPixelColor(32, 42).equals(Color.red)
				&& robot.getPixelColor(228, 138).equals(Color.red), 5000);
		type("hello");
		until("echo", () -> out.contains("hello"), 5000);
		// A zero exit after close shows the command ends the whole process.
		type("close");
		assertEquals(0, exitCode());
	}

	@Test
	void closeMenuEndsAPlayerStartedWithProg() throws Exception {
		start("-prog", prog.getPath(), "-x", "0", "-y", "0", "-w", "200", "-h", "100");
		Robot robot = new Robot();
		until("player shown", () -> robot.getPixelColor(100, 50).equals(Color.red), 10000);
		// A right click near the top left corner opens the popup menu there.
		robot.mouseMove(20, 10);
		robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
		int item = edt(() -> {
			// Loads ProgPlayer in this JVM first, so the item is measured after its static
			// initialisation, as in the child.
			Class.forName("pkg.ProgPlayer");
			return new JMenuItem("关闭").getPreferredSize().height;
		});
		Thread.sleep(500);
		// Aims about one and a half item heights below the click point, inside the second menu
		// entry; with a 20 px item that is 10 + 30 + 2 = 42.
		robot.mouseMove(40, 10 + item * 3 / 2 + 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(0, exitCode());
	}

	@Test
	void noProgramFileEndsTheProgram() throws Exception {
		// A program path that does not exist must still end with exit code 0.
		start("-prog", tmp.resolve("none").toString(), "-x", "0", "-y", "0", "-w", "200", "-h", "100");
		assertEquals(0, exitCode());
	}

	@Test
	void aMissingValueOrZeroWidthOpensTheListWindowAndExitEndsIt() throws Exception {
		// The first set lacks the value after -h, the second gives a width of 0.
		for (String[] args : new String[][] { { "-prog", prog.getPath(), "-w", "200", "-h" },
				{ "-prog", prog.getPath(), "-w", "0", "-h", "100" } }) {
			// Cleared so the second run cannot pass on the first run's output.
			err.clear();
			start(args);
			until("list window read the program folders",
					() -> err.stream().anyMatch(line -> line.contains("JsonParseException")), 10000);
			type("exit");
			assertEquals(0, exitCode());
		}
	}

	@Test
	void theEndOfInputEndsTheLastCommandAndTheReading() throws Exception {
		java.io.PrintStream stdout = System.out;
		java.io.ByteArrayOutputStream echo = new java.io.ByteArrayOutputStream();
		// No trailing newline, so the last command ends only at the end of input.
		System.setIn(new java.io.ByteArrayInputStream("hello".getBytes()));
		System.setOut(new java.io.PrintStream(echo, true));
		// Run on its own thread so a reader that never returns only fails the join check.
		Thread reader = new Thread(ProgPlayer::readCmd);
		reader.setDaemon(true);
		try {
			reader.start();
			reader.join(3000);
		} finally {
			// Restored in finally so a failure leaves later tests with the real output.
			System.setOut(stdout);
		}
		assertFalse(reader.isAlive(), "still reading at the end of input");
		assertEquals("hello", echo.toString().trim());
	}

	@Test
	void hideMinimizesTheOpenPlayerAndAgainRestoresIt() throws Exception {
		LinkedBlockingQueue<Integer> keys = new LinkedBlockingQueue<>();
		System.setIn(new InputStream() {
			@Override
			public int read() throws IOException {
				try {
					return keys.take();
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
		});
		Thread reader = new Thread(ProgPlayer::readCmd);
		reader.setDaemon(true);
		reader.start();
		// Setting PlayWin.ins makes this window the one the hide command acts on.
		PlayWin player = edt(() -> PlayWin.ins = new PlayWin(prog.getPath(), 0, 0, 50, 50,
				gnph.util.JSMap.fromClose(new java.io.FileInputStream(new File(prog, "program")))));
		try {
			// The first hide should iconify the window and the second bring it back to normal.
			for (int state : new int[] { Frame.ICONIFIED, Frame.NORMAL }) {
				for (byte b : "hide\n".getBytes()) {
					keys.add((int) b);
				}
				until("state " + state, () -> player.getExtendedState() == state, 5000);
			}
		} finally {
			// Cleared and disposed on the event thread even when a state check fails.
			edt(() -> {
				PlayWin.ins = null;
				player.dispose();
				return null;
			});
		}
	}
}
