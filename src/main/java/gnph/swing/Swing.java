/*
 * Static helpers for Swing code: JOptionPane message and confirm dialogs, placing a component
 * inside the usable part of its screen, writing look-and-feel defaults into UIManager, finding a
 * background colour inherited from ancestors, and running a task on the event thread while the
 * caller waits. Most placement methods start from getInsetsBounds and then clamp the requested
 * size to that area and centre or offset the component in it. The two boundsX and boundsY
 * overloads that take a position use the raw, unscaled screen insets instead.
 */
package gnph.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Swing {

	/** show error dialog */
	public static void error(Component parent, Object msg) {
		JOptionPane.showMessageDialog(parent, msg, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/** show info dialog */
	public static void info(Component parent, Object msg) {
		JOptionPane.showMessageDialog(parent, msg, "Info", JOptionPane.INFORMATION_MESSAGE);
	}

	/** show warning dialog */
	public static void warning(Component parent, Object msg) {
		JOptionPane.showMessageDialog(parent, msg, "Warning", JOptionPane.WARNING_MESSAGE);
	}



	/** show confirm dialog */
	public static int cfm(Component parent, Object msg) {
		// Uses the default title and Yes/No/Cancel buttons, and returns the JOptionPane constant
		// for the chosen button, or CLOSED_OPTION if the dialog is closed.
		return JOptionPane.showConfirmDialog(parent, msg);
	}

	/** show confirm dialog */
	public static int cfm(Component parent, Object msg, int optionType) {
		// The title is the look and feel's "OptionPane.titleText" default, the same title the
		// two-argument form shows.
		return JOptionPane.showConfirmDialog(parent, msg, UIManager.getString("OptionPane.titleText"), optionType);
	}

	/** OK show confirm dialog */
	public static boolean cfmOK(Component parent, Object msg) {
		// Cancel and closing the dialog both give false.
		if(JOptionPane.showConfirmDialog(parent, msg, UIManager.getString("OptionPane.titleText"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) return true;
		else return false;
	}

	/** yes show confirm dialog */
	public static boolean cfmYes(Component parent, Object msg) {
		// No and closing the dialog both give false.
		if(JOptionPane.showConfirmDialog(parent, msg, UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) return true;
		else return false;
	}




	/** screen bounds minus the screen insets, scaled to 96 dpi */
	public static Rectangle getInsetsBounds(GraphicsConfiguration gc) {
		Rectangle bounds = gc.getBounds();

		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc); //高DPI下的问题
		// Each positive inset is scaled by 96 / resolution with integer division. For example, a
		// 60-pixel bottom inset at 144 dpi becomes 60*96/144 = 40, and at 96 dpi insets are
		// unchanged.
		int resolution = Toolkit.getDefaultToolkit().getScreenResolution();
		if(insets.left > 0) {
			insets.left = insets.left * 96 / resolution;
			// Left and top insets move the origin and shrink the size, while right and bottom
			// insets only shrink the size.
			bounds.x += insets.left;
			bounds.width -= insets.left;
		}
		if(insets.top > 0) {
			insets.top = insets.top * 96 / resolution;
			bounds.y += insets.top;
			bounds.height -= insets.top;
		}
		if(insets.right > 0) {
			insets.right = insets.right * 96 / resolution;
			bounds.width -= insets.right;
		}
		if(insets.bottom > 0) {
			insets.bottom = insets.bottom * 96 / resolution;
			bounds.height -= insets.bottom;
		}
		
		return bounds;
	}

	public static void bounds(Component comp) {
		comp.setBounds(getInsetsBounds(comp.getGraphicsConfiguration()));
	}

	/** bounds width & height */
	public static void bounds(Component comp, int width, int height) {
		Rectangle bounds = getInsetsBounds(comp.getGraphicsConfiguration());

		// Clamping keeps the centring offsets below from going negative. For example, in a
		// 1920x1040 area at (0,0), a request of 800x600 lands at x = (1920-800)/2 = 560 and y =
		// (1040-600)/2 = 220.
		if(width > bounds.width) width = bounds.width;
		if(height > bounds.height) height = bounds.height;

		bounds.x += (bounds.width - width) / 2;
		bounds.y += (bounds.height - height) / 2;

		comp.setBounds(bounds.x, bounds.y, width, height);
	}

	/** bounds x & width */
	public static void boundsX(Component comp, int x, int width) {
		GraphicsConfiguration gc = comp.getGraphicsConfiguration();
		Rectangle bounds = gc.getBounds(); //x和width包括insets，y和height不包括insets

		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc); //高DPI下的问题
		// Only the vertical insets are removed here, and they are not scaled to 96 dpi, so the
		// component fills the full usable height.
		bounds.y += insets.top;
		bounds.height -= insets.top + insets.bottom;

		if(width > bounds.width) width = bounds.width;

		// x counts from the inner edge of the left inset. The bounds -insets.left and max let the
		// component reach the raw screen edges and no further.
		if(x < -insets.left) x = -insets.left;
		else{
			// For example, with a left inset of 50, a screen width of 1920 and a width of 400, x
			// is held to -50..1470. The left edge then falls between bounds.x and bounds.x+1520,
			// so the right edge is at most bounds.x+1920.
			int max = bounds.width - insets.left - width;
			if(x > max) x = max;
		}

		comp.setBounds(bounds.x + insets.left + x, bounds.y, width, bounds.height);
	}

	/** bounds width */
	public static void boundsX(Component comp, int width) {
		Rectangle bounds = getInsetsBounds(comp.getGraphicsConfiguration());

		if(width > bounds.width) width = bounds.width;

		// Centres horizontally and keeps the full usable height and top.
		bounds.x += (bounds.width - width) / 2;

		comp.setBounds(bounds.x, bounds.y, width, bounds.height);
	}

	/** bounds y & height */
	public static void boundsY(Component comp, int y, int height) {
		GraphicsConfiguration gc = comp.getGraphicsConfiguration();
		Rectangle bounds = gc.getBounds(); //y和height包括insets，x和width不包括insets

		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc); //高DPI下的问题
		// Mirrors boundsX(comp, x, width) on the vertical axis: only horizontal insets are
		// removed, and y counts from below the top inset.
		bounds.x += insets.left;
		bounds.width -= insets.left + insets.right;

		if(height > bounds.height) height = bounds.height;

		if(y < -insets.top) y = -insets.top;
		else{
			// y is held to -insets.top..max, so the component can reach the raw top and bottom
			// screen edges but not go past them.
			int max = bounds.height - insets.top - height;
			if(y > max) y = max;
		}

		comp.setBounds(bounds.x, bounds.y + insets.top + y, bounds.width, height);
	}

	/** bounds height */
	public static void boundsY(Component comp, int height) {
		Rectangle bounds = getInsetsBounds(comp.getGraphicsConfiguration());

		if(height > bounds.height) height = bounds.height;

		// Centres vertically and keeps the full usable width and left edge.
		bounds.y += (bounds.height - height) / 2;

		comp.setBounds(bounds.x, bounds.y, bounds.width, height);
	}


	/** bounds right(x=sWidth-width-right) & bottom(y=sHeight-height-bottom) */
	public static void boundsR(Component comp, int right, int bottom, int width, int height) {
		Rectangle bounds = getInsetsBounds(comp.getGraphicsConfiguration());

		if(width > bounds.width) width = bounds.width;
		if(height > bounds.height) height = bounds.height;

		// right and bottom are gaps from the usable area's right and bottom edges, and they are
		// not clamped. For example, a 1920x1040 area at (0,0) with a 300x200 component and gaps of
		// 10 gives x = 1610 and y = 830.
		comp.setBounds(bounds.x + bounds.width - width - right, bounds.y + bounds.height - height - bottom, width, height);
	}




	/** def font */
	public static void defFont(Font font) {
		// Only these component keys get the font, and it reaches components that read their UI
		// defaults after this call.
		UIManager.put("Button.font", font);
		UIManager.put("CheckBox.font", font);
		UIManager.put("ComboBox.font", font);
		UIManager.put("Label.font", font);
		UIManager.put("List.font", font);
		UIManager.put("Menu.font", font);
		UIManager.put("MenuItem.font", font);
		UIManager.put("PasswordField.font", font);
		UIManager.put("RadioButton.font", font);
		UIManager.put("Spinner.font", font);
		UIManager.put("TabbedPane.font", font);
		UIManager.put("Table.font", font);
		UIManager.put("TableHeader.font", font);
		UIManager.put("TextArea.font", font);
		UIManager.put("TextField.font", font);
		UIManager.put("TextPane.font", font);
	}

	/** put one value under all given UI keys */
	public static void defUI(Object value, Object... keys) {
		// An empty keys array changes nothing.
		for(Object key : keys) {
			UIManager.put(key, value);
		}
	}



	/** background of the nearest opaque ancestor */
	public static Color getParentBack(Component c) {
		// The search starts at the parent, so c's own background is never returned. Transparent
		// ancestors and those with a null background are skipped, and null comes back when no
		// ancestor qualifies.
		c = c.getParent();
		if(c == null) return null;
		if(!c.isOpaque()) return getParentBack(c);

		Color back = c.getBackground();
		if(back == null) return getParentBack(c);

		return back;
	}



	/** posts run to the event queue and waits on run until it has been dispatched */
	public static void invokeAndWait(Runnable run) throws InterruptedException, InvocationTargetException {
		// On the event thread run is run at once, since that thread can't dispatch an event while it
		// waits for it.
		if(EventQueue.isDispatchThread()) {
			try {
				run.run();
			} catch(Throwable e) {
				// Wrapping matches the posted path, so callers see every failure of run as
				// InvocationTargetException.
				throw new InvocationTargetException(e);
			}
			return;
		}
		// With run as the notifier, the event thread calls notifyAll on run after dispatch.
		// Passing true makes the event catch any throwable from run and store it instead of
		// letting it reach the event thread.
		InvocationEvent event = new InvocationEvent(Toolkit.getDefaultToolkit(), run, (Object) run, true);
		
		synchronized(run) {
			// The event is posted while the lock on run is held, so the notify cannot happen
			// before wait releases the lock. The isDispatched loop also covers spurious wakeups.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
			while(!event.isDispatched()) run.wait();
		}
		
		Throwable eventThrowable = event.getThrowable();
		if(eventThrowable != null) throw new InvocationTargetException(eventThrowable);
	}


}
