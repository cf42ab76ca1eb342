/*
 * Formats a date or time value with a pattern compiled on each call; the value must carry every
 * field the pattern asks for.
 */
package gnph.util;

import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public class Dates {
	/** Formats with a DateTimeFormatter pattern, e.g. "HHmmss" or "yyyyMMdd". */
	public static String fmt(TemporalAccessor temporal, String pattern) {
		return DateTimeFormatter.ofPattern(pattern).format(temporal);
	}
}
