/*
 * Map from names to components that can fill every component from a value map by key, plus lookups
 * returning a GLabel or GField, or null when the entry is missing or of another type.
 */
package gnph.swing;

import gnph.swing.abs.IComponent;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

public class CompMap extends HashMap<String, Component> {
	private static final long serialVersionUID = 1L;

	public CompMap() {
	}

	public CompMap(int initialCapacity) {
		super(initialCapacity);
	}

	@SuppressWarnings("unchecked")
	public void setValues(Map map) {
		// Every stored component must implement IComponent or the cast throws ClassCastException;
		// a null map or a missing key sets null on that component.
		for (Entry<String, Component> fd : super.entrySet())
			((IComponent) fd.getValue()).setValue(map == null ? null : map.get(fd.getKey()));
	}

	public GLabel getLabel(String key) {
		Component comp = super.get(key);
		// Null covers both an absent key and a component of another type.
		if (comp instanceof GLabel)
			return (GLabel) comp;
		return null;
	}

	public GField getField(String key) {
		Component comp = super.get(key);
		if (comp instanceof GField)
			return (GField) comp;
		return null;
	}
}
