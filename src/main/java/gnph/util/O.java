/*
 * Any Exception from close() is dropped, so the caller never learns of it; an Error still
 * propagates.
 */
package gnph.util;

public class O {
	/** Closes quietly; null is skipped. */
	public static void close(AutoCloseable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
		}
	}
}
