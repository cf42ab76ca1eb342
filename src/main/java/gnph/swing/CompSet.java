/*
 * Hash set of components that enables, disables, shows or hides every member at once, returning
 * itself for chaining.
 */
package gnph.swing;

import java.awt.Component;
import java.util.HashSet;

public class CompSet extends HashSet<Component> {
	private static final long serialVersionUID = 1L;

	public CompSet() {
	}

	public CompSet(int initialCapacity) {
		super(initialCapacity);
	}

	public CompSet enabled(boolean enabled) {
		for (Component comp : this)
			comp.setEnabled(enabled);
		return this;
	}

	public CompSet visible(boolean visible) {
		for (Component comp : this)
			comp.setVisible(visible);
		return this;
	}
}
