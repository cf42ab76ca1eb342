/*
 * Parses a GIF stream into the screen size, a global palette, a loop count and frames, each
 * holding its placement, timing, palette and LZW-decoded color indices. load walks the blocks in
 * order. A graphics control extension sets dispose, delay and tranIdx, which the next image
 * descriptor copies into its Frame, and a NETSCAPE2.0 block sets loopCount. block and blockSize
 * form one sub-block buffer shared by readBlock, skip and the decoder, and the LZW tables are
 * reused for every frame. writePxls then composes one frame into an ARGB canvas.
 */
package gnph.swing;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GIF {
	public GIF.Frame[] frames;
	public int width, height;
	public int bgIdx;
	/**
	 * Pixel Aspect Ratio is defined to be the quantity <code>(Pixel Aspect Ratio + 15) / 64</code>.
	 * A value of zero means that the pixel aspect ratio is not defined. The decoder can decide for each
	 * case by itself whether to ignore this byte or compute the pixel aspect ratio according to the
	 * given formula above.
	 */
	public int pixelAspect;
	/**
	 * Loop count from the NETSCAPE2.0 extension; 0 means loop forever.
	 */
	public int loopCount;
	public int[] gColors;
	
	public static class Frame {
		public int dispose;
		public int delay;
		public int tranIdx;
		public int x, y;
		public int width, height;
		/**
		 * Either a local table read for this frame or the gColors array itself, not a copy.
		 */
		public int[] colors;
		public byte[] pxls;
		
		public Frame(int dispose, int delay, int tranIdx, int x, int y, int width, int height) {
			this.dispose = dispose;
			this.delay = delay;
			this.tranIdx = tranIdx;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}
	
	public GIF() {
		
	}
	
	public static GIF read(File file) throws IOException {
		return read(new FileInputStream(file));
	}
	
	public static GIF read(InputStream in) throws IOException {
		try {
			// load reads mostly byte by byte, so plain file streams are buffered. The finally
			// block closes whichever stream is in use, which also closes the file.
			if (in instanceof FileInputStream) {
				in = new BufferedInputStream(in);
			}
			GIF gif = new GIF();
			gif.load(in);
			return gif;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {}
			}
		}
	}
	
	protected byte[] block = new byte[256];
	protected int blockSize;
	/**
	 * These hold the last graphics control values. An image with no control block of its own
	 * reuses the previous values, or zero before any control block.
	 */
	protected int dispose;
	protected int delay;
	protected int tranIdx;
	
	public void load(InputStream in) throws IOException {
		if (in.read() != 'G'
			|| in.read() != 'I'
			|| in.read() != 'F') {
			throw new IOException("Not GIF");
		}
		in.skip(3);
		width = readShort(in);
		height = readShort(in);
		int byt = in.read();
		bgIdx = in.read();
		pixelAspect = in.read();
		if ((byt & 0x80) != 0) {
			// Bit 7 marks a global table of 2 << (low three bits) entries; for example, low bits 7
			// give 256 colors and 0 gives 2.
			gColors = readColorTable(in, 2 << (byt & 7));
		}
		ArrayList<Frame> frames = new ArrayList<Frame>();
		while ((byt = in.read()) > -1 && byt != 0x3B) {
			if (byt == 0x21) { // extension
				if ((byt = in.read()) == 0xF9) { // graphics control extension
					in.read();
					byt = in.read();
					dispose = (byt & 0x1C) >> 2;
					if (dispose == 0) {
						dispose = 1;
					}
					// The delay is in hundredths of a second, so 10 becomes 100 ms. Bit 0 of the
					// packed byte says whether the transparent index is used; otherwise tranIdx is
					// -1.
					delay = readShort(in) * 10;
					tranIdx = in.read();
					if ((byt & 0x01) == 0) {
						tranIdx = -1;
					}
					in.read();
				} else if (byt == 0xFF) {
					readBlock(in);
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						// Data sub-blocks are read up to the zero-size terminator. One whose first
						// byte is 1 holds a little-endian count, so bytes 1, 0x2C, 0x01 give 300.
						do {
							readBlock(in);
							if (block[0] == 1) {
								loopCount = ((int)block[2] & 0xff) << 8 | (int)block[1] & 0xff;
							}
						} while (blockSize > 0);
					} else {
						skip(in);
					}
				} else {
					skip(in);
				}
			} else if (byt == 0x2C) { // Image
				Frame frame;
				frames.add(frame = new Frame(
					dispose, delay, tranIdx,
					readShort(in), // x
					readShort(in), // y
					readShort(in), // width
					readShort(in) // height
				));
				int packed = in.read();
				if ((packed & 0x80) != 0) {
					frame.colors = readColorTable(in, 2 << (packed & 7));
				} else {
					frame.colors = gColors;
				}
				frame.pxls = decodeImageData(in, frame.width, frame.height,
					(packed & 0x40) != 0);
				skip(in);
			} else if (byt == 0x00) {
			} else {
				throw new IOException("Unexpected byte " + Integer.toHexString(byt));
			}
		}
		this.frames = frames.toArray(new Frame[frames.size()]);
	}
	
	public void writePxls(int f, int[] dest) {
		writePxls(f, dest, 0);
	}
	/**
	 * dest is a row-major canvas of width * height colors. With dispose 2 it is first filled with
	 * back; otherwise the frame is drawn over whatever dest already holds.
	 */
	public void writePxls(int f, int[] dest, int back) {
		Frame frame = frames[f];
		int[] colors = frame.colors;
		int d = 0;
		if (frame.dispose == 2) {
			// The palette background replaces back only when bgIdx lies inside the palette and
			// differs from the frame's transparent index.
			if (bgIdx != frame.tranIdx && colors != null && bgIdx >= 0 && bgIdx < colors.length) {
				back = colors[bgIdx];
			}
			while (d < dest.length) {
				dest[d++] = back;
			}
		}
		if (colors == null || frame.pxls == null || frame.width <= 0) {
			return;
		}
		for (int row = 0, p = 0; row < frame.height && p + frame.width <= frame.pxls.length;
				row++, p += frame.width) {
			int y = frame.y + row;
			if (y < 0) {
				continue;
			}
			if (y >= height) {
				break;
			}
			for (int col = 0; col < frame.width; col++) {
				int x = frame.x + col;
				if (x < 0) {
					continue;
				}
				if (x >= width) {
					break;
				}
				int pix = frame.pxls[p + col] & 0xff;
				// Transparent and out-of-palette indices leave dest untouched. For a frame at x 2,
				// y 1 on a 10-wide canvas, row 0 col 3 lands at 1 * 10 + 5 = 15, computed in long
				// so the product cannot overflow.
				if (pix != frame.tranIdx && pix < colors.length) {
					long idx = (long) y * width + x;
					if (idx < dest.length) {
						dest[(int) idx] = colors[pix];
					}
				}
			}
		}
	}
	
	/**
	 * Row step of each interlace pass. Half of the next entry is that pass's starting row, so pass
	 * 1 starts at row 4 stepping 8, pass 2 at row 2 stepping 4, and pass 3 at row 1 stepping 2.
	 */
	private static final int[]
		iincs = { 8, 8, 4, 2, 2 };
	private short[] prefix;		// 4096
	private byte[] suffix;		// 4096
	private byte[] pixelStack;	// 4097
	
	/**
	 * Decodes the LZW-compressed image data into color indices,
	 * placing the rows of interlaced images at their proper positions.
	 */
	protected byte[] decodeImageData(
		InputStream in, int width, int height, boolean isInterlace
	) throws IOException {
		if (prefix == null) {
			prefix = new short[4096];
		}
		if (suffix == null) {
			suffix = new byte[4096];
		}
		if (pixelStack == null) {
			pixelStack = new byte[4097];
		}
		if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE) {
			throw new IOException("Invalid image size " + width + "x" + height);
		}
		int
			npix = width * height;
		byte[]
			pxls = new byte[npix];
		
		// decoder variables
		int
			NullCode = -1, old_code = NullCode, bits = 0, count = 0,
			datum = 0, first = 0, i = 0, top = 0, bi = 0, pi = 0,
			pass = 0, iLine = 0, lmt = isInterlace ? width : npix,
			data_size = in.read(),
			
			clear = 1 << data_size,
			end_of_information = clear + 1,
			available = clear + 2,
			code_size = data_size + 1,
			code_mask = (1 << code_size) - 1;
		// A minimum code size of 8 gives clear 256, end 257, first free code 258, and 9-bit codes
		// with mask 511. Sizes above 11 would push codes past the 12-bit table.
		if (data_size < 0 || data_size > 11) {
			throw new IOException("Invalid LZW code size " + data_size);
		}
		for (int key = 0; key < clear; key++) {
			prefix[key] = 0;
			suffix[key] = (byte) key;
		}
		
		int code;
		while (i < npix) {
			// top counts the pixels waiting on pixelStack; a new code is read only once it is
			// empty.
			if (top == 0) {
				if (bits < code_size) {
					// get the next byte
					if (count == 0) {
						// need a new block
						count = readBlock(in);
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					datum += ((int)block[bi] & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				
				// get the next code
				code = datum & code_mask;
				datum >>= code_size;
				bits -= code_size;
				
				if (code > available || code == end_of_information) {
					break;
				}
				if (code == clear) {
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = NullCode;
					continue;
				}
				if (old_code == NullCode) {
					pixelStack[top++] = suffix[code];
					old_code = code;
					first = code;
					continue;
				}
				int in_code = code;
				// A code equal to the next free slot is not yet in the table; its string is the
				// previous string plus that string's first byte.
				if (code == available) {
					pixelStack[top++] = (byte)first;
					code = old_code;
				}
				// Following prefixes pushes bytes in reverse, so popping yields them in order; the
				// walk ends at a root code below clear.
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				
				// add a new string to the string table,
				if (available >= (1<<12)) {
					pixelStack[top++] = (byte)first;
					continue;
				}
				pixelStack[top++] = (byte)first;
				prefix[available] = (short)old_code;
				suffix[available] = (byte)first;
				available++;
				// The width grows once the next slot needs another bit; for example, available 512
				// with mask 511 gives mask 1023 and 10-bit codes.
				if ((available & code_mask) == 0 && available < (1<<12)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}
			top--;
			i++;
			// In interlaced output, pi reaches lmt at each row's end and jumps ahead by the pass
			// step, moving to the next pass once it passes the bottom.
			if (pi >= lmt) {
				iLine += iincs[pass];
				while (iLine >= height && pass + 1 < iincs.length) {
					iLine = iincs[++pass] / 2;
				}
				if (iLine >= height) {
					break;
				}
				pi = iLine * width;
				lmt = pi + width;
			}
			pxls[pi++] = pixelStack[top];
		}
		return pxls;
	}
	
	/**
	 * Reads next block into {@link #block}. Returns actually how much
	 * bytes read.
	 */
	protected int readBlock(InputStream in) throws IOException {
		// At end of stream blockSize is -1 and nothing is read, which also ends skip's loop. Short
		// reads are repeated until the block is full or the stream ends.
		blockSize = in.read();
		int n = 0, count = 0;
		while (n < blockSize && (count = in.read(block, n, blockSize - n)) > -1) {
			n += count;
		}
		return n;
	}
	
	protected static int[] readColorTable(InputStream in, int colorsSize) throws IOException {
		int[] colors = new int[colorsSize];
		for (int i = 0; i < colorsSize; i++) {
			colors[i] = 0xff000000 | in.read() << 16 | in.read() << 8 | in.read();
		}
		return colors;
	}
	
	protected static int readShort(InputStream in) throws IOException {
		// Reads little-endian, low byte first, so 0x40 then 0x01 gives 320; Java's left-to-right
		// evaluation keeps the two reads in order.
		return in.read() | in.read() << 8;
	}
	
	protected void skip(InputStream in) throws IOException {
		do {
			readBlock(in);
		} while (blockSize > 0);
	}
}
