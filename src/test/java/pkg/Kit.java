/*
 * Helpers shared by the Swing tests: writing picture and text files, polling a condition until a
 * deadline, running code on the AWT event thread, painting a component into an image and reaching
 * into component trees and private fields. until and shot both run their work through edt, so
 * Swing state is only read on the event thread.
 */
package pkg;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Test helpers: pictures, waiting, the event thread, painting into an image. */
public class Kit {

	/**
	 * Fills a width x height PNG with one colour, creates the parent folders first, and returns
	 * the same file so the call can be nested.
	 */
	public static File png(File file, int width, int height, Color color) throws Exception {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		file.getParentFile().mkdirs();
		ImageIO.write(img, "png", file);
		return file;
	}

	public static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	/**
	 * Checks cond on the event thread every 20 ms and fails the test once more than ms
	 * milliseconds have passed. The condition is checked before the deadline, so a condition that
	 * already holds returns at once, even when ms is zero.
	 */
	public static void until(String what, BooleanSupplier cond, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!edt(cond::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for: " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Runs call on the event thread and returns its result; a checked exception comes back unchecked. */
	public static <T> T edt(Callable<T> call) {
		AtomicReference<T> ret = new AtomicReference<>();
		AtomicReference<Exception> err = new AtomicReference<>();
		Runnable run = () -> {
			try {
				ret.set(call.call());
			} catch (Exception e) {
				err.set(e);
			}
		};
		try {
			// invokeAndWait throws if it is called from the event thread itself, so code already
			// on that thread runs the task directly.
			if (EventQueue.isDispatchThread()) {
				run.run();
			} else {
				EventQueue.invokeAndWait(run);
			}
		} catch (Exception e) {
			// The task catches its own exceptions, so this catch only gets interruption or an
			// Error thrown by the task, and rethrows it unchecked.
			throw new RuntimeException(e);
		}
		// Runtime exceptions from call are rethrown unchanged so the test sees the original type;
		// checked ones are wrapped.
		if (err.get() instanceof RuntimeException) {
			throw (RuntimeException) err.get();
		} else if (err.get() != null) {
			throw new RuntimeException(err.get());
		}
		return ret.get();
	}

	/** What the component paints, as an RGB picture. */
	public static BufferedImage shot(Component comp) {
		return edt(() -> {
			// The image takes the component's current size; a component whose width or height is
			// still zero makes the BufferedImage constructor throw.
			BufferedImage img = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			comp.paint(g);
			g.dispose();
			return img;
		});
	}

	public static int rgb(BufferedImage img, int x, int y) {
		// Clears the alpha byte so pixels compare directly with plain 0xRRGGBB constants.
		return img.getRGB(x, y) & 0xFFFFFF;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object obj, String name) {
		try {
			// getDeclaredField only looks at the object's own class, so a field declared in a
			// superclass is not found.
			Field field = obj.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(obj);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The first component of the given class under root, depth first. */
	public static <T> T find(Container root, Class<T> clas, java.util.function.Predicate<T> test) {
		// A component is tested before its children, so a matching container wins over matches
		// inside it. The result is null when nothing matches.
		for (Component comp : root.getComponents()) {
			if (clas.isInstance(comp) && test.test(clas.cast(comp))) {
				return clas.cast(comp);
			}
			if (comp instanceof Container) {
				T found = find((Container) comp, clas, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
