/*
 * Starts the player by reading -prog, -x, -y, -w and -h arguments into the static fields below.
 * When the directory, width or height is missing it opens a ListWin; otherwise it loads the
 * directory's "program" file as a JSMap and opens a PlayWin with it. Either way the main thread
 * then stays in readCmd, taking commands from standard input while the windows run on the event
 * thread.
 */
package pkg;

import gnph.swing.RoundTextBorder;
import gnph.swing.Swing;
import gnph.util.JSMap;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.UIManager;

public class ProgPlayer {

	static {
		// These UI defaults are set when the class loads, before main creates any window, so every
		// button and text field built later picks them up.
		Swing.defFont(new Font("微软雅黑", Font.PLAIN, 16));
		UIManager.put("ButtonUI", "gnph.swing.GButtonUI");
		UIManager.put("Button.background", Cfg.bgblue);
		UIManager.put("Button.foreground", Color.white);
		UIManager.put("Button.margin", new Insets(2, 8, 2, 8));
		Swing.defUI(new Insets(2, 1, 2, 1), "TextField.margin", "PasswordField.margin");
		Swing.defUI(new RoundTextBorder(), "TextField.border", "PasswordField.border");
	}

	public static void main(String[] args) {
		for (int i = 0; i < args.length; i++) {
			// Each recognised flag consumes the next argument inside the condition, so the loop
			// body is an empty statement. Unknown arguments are ignored, a flag with no value
			// after it is dropped, and a non-numeric number makes parseInt throw out of main.
			if ("-prog".equals(args[i]) ? ++i < args.length && (dir = args[i]) != null
					: "-x".equals(args[i])
							? ++i < args.length && (x = Integer.parseInt(args[i])) != 0
							: "-y".equals(args[i])
									? ++i < args.length && (y = Integer.parseInt(args[i])) != 0
									: "-w".equals(args[i])
											? ++i < args.length && (w = Integer.parseInt(args[i])) != 0
											: "-h".equals(args[i])
													? ++i < args.length && (h = Integer.parseInt(args[i])) != 0
													: false)
				;
		}
		// x and y may stay 0; only dir, w and h are required to play.
		if (dir == null || w == 0 || h == 0) {
			EventQueue.invokeLater(() -> new ListWin());
			readCmd();
			return;
		}
		File json = new File(dir + "/program");
		if (!json.exists()) {
			// Without a program file main returns without opening a window or reading commands.
			return;
		}
		try {
			JSMap prog = JSMap.fromClose(new FileInputStream(json));
			// PlayWin.ins is set on the event thread, so readCmd may already be running while it
			// is still null, which the hide command checks.
			EventQueue.invokeLater(() -> PlayWin.ins = (PlayWin) new PlayWin(dir, x, y, w, h, prog).exitOnClose());
			readCmd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String dir;
	public static int x;
	public static int y;
	public static int w;
	public static int h;

	/**
	 * Loops until end of input or exit. The command text is the collected bytes decoded in the
	 * platform charset. "exit" or "close" in any case ends the JVM, "hide" toggles the PlayWin
	 * between iconified and normal, and anything else is echoed to standard output.
	 */
	public static void readCmd() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		while (true) {
			try {
				int ch = System.in.read();
				// Any byte at or below 16, such as newline or carriage return, or the end of input,
				// ends a command. Runs of separators never yield an empty command.
				if (ch > 16) {
					buf.write(ch);
					continue;
				} else if (buf.size() == 0) {
					// At the end of input (-1) there is nothing more to read.
					if (ch < 0) {
						return;
					}
					continue;
				}
				String cmd = buf.toString();
				buf.reset();
				if ("exit".equalsIgnoreCase(cmd) || "close".equalsIgnoreCase(cmd)) {
					System.exit(0);
				}
				if ("hide".equalsIgnoreCase(cmd)) {
					if (PlayWin.ins != null) {
						PlayWin.ins.setExtendedState(
								PlayWin.ins.getExtendedState() == Frame.ICONIFIED ? Frame.NORMAL : Frame.ICONIFIED);
					}
					continue;
				}
				System.out.println(cmd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
