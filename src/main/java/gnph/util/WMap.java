/*
 * A map view onto another map, with typed read helpers. get, put, containsKey, remove and entrySet
 * go to self, and AbstractMap builds size, iteration and equality on the entry set, so the wrapper
 * and self always show the same entries. Sub is the concrete subclass, which lets noNull return it
 * for chaining. noNull affects only put. AbstractMap.putAll goes through put, but writes made
 * through entrySet or directly on self bypass it.
 */
package gnph.util;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Map wrapper: every Map call is handed on to the wrapped map self, and typed getters read it.
 */
public class WMap<Sub extends WMap<Sub>> extends AbstractMap<Object, Object> {
	public final Map<Object, Object> self;
	private boolean noNull;

	@SuppressWarnings("unchecked")
	public WMap(Map<?, ?> self) {
		this.self = (Map<Object, Object>) self;
	}

	/** When on, putting null removes the key instead. */
	@SuppressWarnings("unchecked")
	public Sub noNull(boolean noNull) {
		this.noNull = noNull;
		return (Sub) this;
	}

	@Override
	public Object put(Object key, Object value) {
		if (value == null && noNull) {
			return self.remove(key);
		}
		return self.put(key, value);
	}

	@Override
	public Object get(Object key) {
		return self.get(key);
	}

	@Override
	public boolean containsKey(Object key) {
		return self.containsKey(key);
	}

	@Override
	public Object remove(Object key) {
		return self.remove(key);
	}

	@Override
	public Set<Entry<Object, Object>> entrySet() {
		return self.entrySet();
	}

	@SuppressWarnings("unchecked")
	public <T> T g(Object key) {
		// The cast is unchecked, so a wrong T fails with ClassCastException only where the caller
		// stores or uses the result.
		return (T) self.get(key);
	}

	/** toString of the value, or null. */
	public String str(Object key) {
		Object value = self.get(key);
		return value == null ? null : value.toString();
	}

	/** Never null: a missing value gives "". */
	public String stnn(Object key) {
		Object value = self.get(key);
		return value == null ? "" : value.toString();
	}

	/** A Number's intValue, a numeric String parsed, anything else 0. */
	public int intg(Object key) {
		Object value = self.get(key);
		if (value instanceof Number) {
			// A Long outside int range wraps in intValue rather than clamping.
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				// The text is parsed as a double and then cast: "3.9" gives 3, " 12 " gives 12
				// after trim, and "1e10" is cut to Integer.MAX_VALUE.
				return (int) Double.parseDouble(((String) value).trim());
			} catch (NumberFormatException e) {
			}
		}
		return 0;
	}

	/** Boolean true or the string "true"; anything else false. */
	public boolean bool(Object key) {
		Object value = self.get(key);
		// Any other value, including "TRUE" or 1, gives false, because the comparison is exact in
		// both case and type.
		return value instanceof Boolean ? (Boolean) value : "true".equals(value);
	}
}
