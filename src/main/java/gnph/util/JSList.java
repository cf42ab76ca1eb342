/*
 * Wraps a java.util.List as a JSON array. The from and fromClose overloads parse text, bytes,
 * readers or streams through JsonParser.readList. of converts loosely typed values and returns
 * null instead of throwing. toStr, toFmt and write serialize back through JsonSerializer. Bytes
 * and streams are decoded as UTF-8; from leaves the source open, while fromClose closes it in a
 * finally block, even when parsing fails.
 */
package gnph.util;

import gnph.json.JsonParser;
import gnph.json.JsonSerializer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON 列表。
 */
public class JSList<E> extends WList<E, JSList<E>> {
	/**
	 * Order matters: an existing JSList is returned as is, a String is parsed, another WList is
	 * rewrapped around its self list, and any other List is wrapped. A blank string, a parse
	 * failure, null or any other type gives null.
	 */
	public static <E> JSList<E> of(Object obj) {
		if (obj instanceof JSList) {
			return (JSList<E>) obj;
		} else if (obj instanceof String) {
			String json = (String) obj;
			if (json.trim().isEmpty()) {
				return null;
			} else {
				try {
					return from(json);
				} catch (Exception e) {
					return null;
				}
			}
		} else if (obj instanceof WList) {
			return new JSList(((WList<E, ?>) obj).self);
		} else if (obj instanceof List) {
			return new JSList((List<E>) obj);
		} else {
			return null;
		}
	}

	public static <E> JSList<E> from(String json) throws IOException {
		return JsonParser.readList(new StringReader(json));
	}

	public static <E> JSList<E> from(byte[] json) throws IOException {
		return JsonParser.readList(new InputStreamReader(new ByteArrayInputStream(json), Chsets.UTF8));
	}

	public static <E> JSList<E> from(Reader json) throws IOException {
		return JsonParser.readList(json);
	}

	public static <E> JSList<E> fromClose(Reader json) throws IOException {
		try {
			return JsonParser.readList(json);
		} finally {
			json.close();
		}
	}

	/** 不负责关闭输入流 */
	public static <E> JSList<E> from(InputStream json) throws IOException {
		return JsonParser.readList(new InputStreamReader(json, Chsets.UTF8));
	}

	/** 文件读取专用，读取后自动关闭文件 */
	public static <E> JSList<E> fromClose(InputStream json) throws IOException {
		try {
			return JsonParser.readList(new InputStreamReader(json, Chsets.UTF8));
		} finally {
			json.close();
		}
	}

	/** 文件读取专用，读取后自动关闭文件 */
	public static <E> JSList<E> fromFileOrPrintStackTrace(String filename) {
		try {
			// Closing the BufferedInputStream through fromClose also closes the FileInputStream
			// beneath it. Any IOException, including a missing file, is printed and becomes null.
			return JSList.fromClose(new BufferedInputStream(new FileInputStream(filename)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSList() {
		super(new ArrayList<E>());
	}

	public JSList(List<E> ins) {
		super(ins);
	}

	public JSList(int iniCap) {
		super(new ArrayList<E>(iniCap));
	}

	@SafeVarargs
	public JSList(E... values) {
		// Eight spare slots are reserved beyond the given values.
		super(new ArrayList<E>(values.length + 8));
		for (int i = 0; i < values.length; i++) {
			this.add(values[i]);
		}
	}

	@SafeVarargs
	public JSList(int iniCap, E... values) {
		// Capacity is the larger of iniCap and the value count, e.g. iniCap 4 with 10 values gives
		// 10.
		super(new ArrayList<E>(values.length > iniCap ? values.length : iniCap));
		for (int i = 0; i < values.length; i++) {
			this.add(values[i]);
		}
	}

	@Override
	public String toString() {
		return this.toStr();
	}

	public String toStr() {
		// IOException is rethrown as the unchecked IOError, so toString can call this without a
		// throws clause.
		try {
			return JsonSerializer.ins.write(new StringWriter(), this).toString();
		} catch (IOException e) {
			throw new IOError(e);
		}
	}

	public String toFmt() {
		try {
			return JsonSerializer.fmt().write(new StringWriter(), this).toString();
		} catch (IOException e) {
			throw new IOError(e);
		}
	}

	/** 不负责关闭输出流 */
	public Writer write(Writer out) throws IOException {
		// Returns what the serializer returns, so calls can be chained on the output.
		return JsonSerializer.ins.write(out, this);
	}

	/** 不负责关闭输出流 */
	public OutputStream write(OutputStream out) throws IOException {
		return JsonSerializer.ins.write(out, this);
	}
}
