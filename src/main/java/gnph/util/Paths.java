/*
 * Finds the folder above this class's code source. The location URL is turned into a File through
 * a URI, so escapes such as spaces are decoded; any failure falls back to ".".
 */
package gnph.util;

import java.io.File;

public class Paths {
	/**
	 * The folder that holds the jar the program runs from; run from a classes folder, the folder
	 * that holds that (Maven's target/), where the build puts res/ in both cases.
	 */
	public static String jarDir() {
		try {
			return new File(Paths.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		} catch (Exception e) {
			return ".";
		}
	}
}
