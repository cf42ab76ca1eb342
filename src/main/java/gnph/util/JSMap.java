/*
 * Wraps a map as an insertion-ordered JSON object, mirroring JSList. from and fromClose parse
 * through JsonParser.readObj, and of converts loose values or returns null. toStr, toFmt, write
 * and writeClose serialize through JsonSerializer. The jsmap and jslist accessors read or remove
 * one entry and pass it through the matching of, so nested maps, lists and JSON text all come back
 * as wrappers. objFact and nnObjFact hand out shared, lazily built factories for empty or sized
 * maps; the second also calls noNull(true) on each map.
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
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON 对象。
 */
public class JSMap extends WMap<JSMap> {
	/**
	 * Same order as JSList.of: a JSMap is returned unchanged, a non-blank String is parsed, a WMap
	 * is rewrapped around its self map, and any other Map is wrapped. Null, blank text, unparsable
	 * text and other types give null.
	 */
	public static JSMap of(Object obj) {
		if (obj instanceof JSMap) {
			return (JSMap) obj;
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
		} else if (obj instanceof WMap) {
			return new JSMap(((WMap<?>) obj).self);
		} else if (obj instanceof Map) {
			return new JSMap((Map) obj);
		} else {
			return null;
		}
	}

	public static JSMap from(String json) throws IOException {
		return JsonParser.readObj(new StringReader(json));
	}

	public static JSMap from(byte[] json) throws IOException {
		return JsonParser.readObj(new InputStreamReader(new ByteArrayInputStream(json), Chsets.UTF8));
	}

	public static JSMap from(Reader json) throws IOException {
		return JsonParser.readObj(json);
	}

	public static JSMap fromClose(Reader json) throws IOException {
		try {
			return JsonParser.readObj(json);
		} finally {
			json.close();
		}
	}

	/** 不负责关闭输入流 */
	public static JSMap from(InputStream json) throws IOException {
		return JsonParser.readObj(new InputStreamReader(json, Chsets.UTF8));
	}

	/** 文件读取专用，读取后自动关闭文件 */
	public static JSMap fromClose(InputStream in) throws IOException {
		try {
			return JsonParser.readObj(new InputStreamReader(in, Chsets.UTF8));
		} finally {
			in.close();
		}
	}

	public static JSMap fromFileOrPrintStackTrace(String filename) {
		try {
			return JSMap.fromClose(new BufferedInputStream(new FileInputStream(filename)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static ObjFactory<JSMap> objFact;

	public static ObjFactory<JSMap> objFact() {
		// The factory is built on the first call and then reused, so all callers share one
		// instance.
		if (objFact == null) {
			objFact = new ObjFactory<JSMap>() {
				@Override
				public JSMap get() {
					return new JSMap();
				}

				@Override
				public JSMap get(int cap) {
					return new JSMap(cap);
				}
			};
		}
		return objFact;
	}

	private static ObjFactory<JSMap> nnObjFact;

	public static ObjFactory<JSMap> nnObjFact() {
		if (nnObjFact == null) {
			nnObjFact = new ObjFactory<JSMap>() {
				@Override
				public JSMap get() {
					return new JSMap().noNull(true);
				}

				@Override
				public JSMap get(int cap) {
					return new JSMap(cap).noNull(true);
				}
			};
		}
		return nnObjFact;
	}

	public JSMap() {
		// LinkedHashMap keeps keys in insertion order, which is the order the serializer sees.
		super(new LinkedHashMap<String, Object>());
	}

	public JSMap(Map ins) {
		super(ins);
	}

	public JSMap(int iniCap) {
		super(new LinkedHashMap<String, Object>(iniCap));
	}

	public JSMap(Object... kvs) {
		super(new LinkedHashMap<String, Object>((kvs.length >>> 1) + 8));
		// Arguments are read as key, value pairs. kvs.length >>> 1 counts whole pairs, so a
		// trailing unpaired element is ignored: ("a", 1, "b", 2, "c") puts two entries and sizes
		// the map for 2 + 8 = 10.
		for (int i = 0; i < (kvs.length >>> 1); i++) {
			this.put(kvs[i << 1], kvs[(i << 1) + 1]);
		}
	}

	public JSMap(int iniCap, Object... kvs) {
		// Initial capacity is the larger of iniCap and the pair count.
		super(new LinkedHashMap<String, Object>((kvs.length >>> 1) > iniCap ? (kvs.length >>> 1) : iniCap));
		for (int i = 0; i < (kvs.length >>> 1); i++) {
			this.put(kvs[i << 1], kvs[(i << 1) + 1]);
		}
	}

	public JSMap jsmap(Object key) {
		// A missing key gives null, as does a value that is neither a map nor JSON object text.
		return of(self.get(key));
	}

	public JSMap remove_jsmap(Object key) {
		// The entry is removed even when the conversion yields null.
		return of(self.remove(key));
	}

	public <E> JSList<E> jslist(Object key) {
		return JSList.of(self.get(key));
	}

	public <E> JSList<E> jslist(Object key, Class<E> clas) {
		return jslist(key);
	}

	public <E> JSList<E> remove_jslist(Object key) {
		return JSList.of(self.remove(key));
	}

	public <E> JSList<E> remove_jslist(Object key, Class<E> clas) {
		return remove_jslist(key);
	}

	@Override
	public String toString() {
		return this.toStr();
	}

	public String toStr() {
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
	public JSMap write(Writer out) throws IOException {
		JsonSerializer.ins.write(out, this);
		return this;
	}

	/** 写入后关闭输出流 */
	public JSMap writeClose(Writer out) throws IOException {
		// After writing, closes the writer returned by the serializer, unlike write.
		JsonSerializer.ins.write(out, this).close();
		return this;
	}

	/** 不负责关闭输出流 */
	public JSMap write(OutputStream out) throws IOException {
		JsonSerializer.ins.write(out, this);
		return this;
	}

	/** 写入后关闭输出流 */
	public JSMap writeClose(OutputStream out) throws IOException {
		JsonSerializer.ins.write(out, this).close();
		return this;
	}
}
