/*
 * Shared UI constants: two font sizes, two background colours, and an icon loaded once from
 * res/icon.png under the jar directory.
 */
package pkg;

import gnph.util.Paths;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class Cfg {
	public static final Font font14 = new Font("微软雅黑", Font.PLAIN, 14);
	public static final Font font12 = new Font("微软雅黑", Font.PLAIN, 12);
	public static final Color bg = new Color(0xCCEEDD);
	public static final Color bgblue = new Color(0x0099DD);
	public static final BufferedImage icon = genIcon();

	private static BufferedImage genIcon() {
		try {
			// Any exception gives a null icon rather than failing class initialisation.
			return ImageIO.read(new File(Paths.jarDir() + "/res/icon.png"));
		} catch (Exception e) {
			return null;
		}
	}
}
