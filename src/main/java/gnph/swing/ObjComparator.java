/*
 * Each call walks a fixed ladder of cases, and the first case that applies decides the result. A
 * mixed pair, such as a Number against a String, falls to the last rung and compares their texts.
 */
package gnph.swing;

import java.util.Comparator;

/**
 * Orders any cell values: nulls first, numbers by value whatever their class, Comparables of one
 * class by compareTo, anything else by toString.
 */
public class ObjComparator implements Comparator<Object> {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public int compare(Object o1, Object o2) {
		if (o1 == null || o2 == null) {
			return o1 == null ? (o2 == null ? 0 : -1) : 1;
		}
		if (o1 instanceof Number && o2 instanceof Number) {
			// When both values are whole types they are compared as longs, so Long.MAX_VALUE and
			// Long.MAX_VALUE - 1 still differ, although a double cannot tell them apart. When
			// either value is a decimal the pair is compared as doubles: 3L against 2.5 compares
			// 3.0 with 2.5.
			if (isWhole(o1) && isWhole(o2)) {
				return Long.compare(((Number) o1).longValue(), ((Number) o2).longValue());
			}
			return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
		}
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
			return ((Comparable) o1).compareTo(o2);
		}
		return o1.toString().compareTo(o2.toString());
	}

	private static boolean isWhole(Object num) {
		return num instanceof Long || num instanceof Integer || num instanceof Short || num instanceof Byte;
	}
}
