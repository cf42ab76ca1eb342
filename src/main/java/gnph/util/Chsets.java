/*
 * One shared name for the UTF-8 Charset, the same object as StandardCharsets.UTF_8.
 */
package gnph.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Chsets {
	public static final Charset UTF8 = StandardCharsets.UTF_8;
}
