/*
 * Swing ButtonGroup with varargs construction and chained adding, exposing the group's inherited
 * button vector.
 */
package gnph.swing;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public class BtnGroup extends ButtonGroup {
	private static final long serialVersionUID = 1L;

	public BtnGroup() {
	}

	public BtnGroup(AbstractButton... btns) {
		for (AbstractButton btn : btns)
			add(btn);
	}

	public BtnGroup add(AbstractButton... btns) {
		// Each button goes through ButtonGroup.add, so the group's single-selection rule applies
		// to it.
		for (AbstractButton btn : btns)
			add(btn);
		return this;
	}

	@SuppressWarnings("unchecked")
	public Vector<AbstractButton> btns() {
		// Returns the inherited field itself, so changes to the vector change the group.
		return buttons;
	}
}
