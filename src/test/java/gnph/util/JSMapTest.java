/*
 * Parses one JSON text from a string, bytes, a reader, a stream and a file, and checks typed
 * lookups on each result and that writing it back gives the same text. The other tests fix how the
 * typed getters convert values or fall back to defaults, and how a map in noNull mode removes a
 * key instead of storing null.
 */
package gnph.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** JSON maps and lists: reading from every source, typed getters, writing. */
class JSMapTest {

	@Test
	void readsFromEverySourceAndWritesCompactOrIndented(@TempDir Path tmp) throws Exception {
		// The non-ASCII key and value make every source prove it decodes UTF-8. Key order must
		// survive parsing, because toStr is compared with this exact string.
		String json = "{\"名\":\"值\",\"n\":1,\"list\":[{\"a\":true}],\"obj\":{\"x\":2}}";
		File file = tmp.resolve("a.json").toFile();
		Files.writeString(file.toPath(), json);
		// A one-element array lets the anonymous stream's close method record a flag that the test
		// can still read afterwards.
		boolean[] closed = new boolean[1];
		ByteArrayInputStream in = new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		// List.of builds all five maps before the loop starts, so the stream has already been read
		// to its end when the closed flag is checked.
		for (JSMap map : List.of(JSMap.from(json), JSMap.from(json.getBytes(StandardCharsets.UTF_8)),
				JSMap.from(new StringReader(json)), JSMap.from(in), JSMap.fromFileOrPrintStackTrace(file.getPath()))) {
			assertEquals("值", map.str("名"));
			assertEquals(2, map.jsmap("obj").intg("x"));
			assertTrue(map.<JSMap>jslist("list").get(0).bool("a"));
			assertEquals(json, map.toStr());
		}
		assertFalse(closed[0], "from(InputStream) leaves the stream open");
		// The earlier parse drained the stream; reset goes back to the start, so fromClose reads
		// the whole text again.
		in.reset();
		assertEquals(1, JSMap.fromClose(in).intg("n"));
		assertTrue(closed[0]);
		// A missing file gives null instead of an exception.
		assertNull(JSMap.fromFileOrPrintStackTrace(tmp.resolve("none").toString()));
		// Indented output puts each key on its own line, indented two spaces, with " : " between
		// key and value.
		assertTrue(JSMap.from(json).toFmt().contains("\n  \"n\" : 1"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JSList<Object> list = JSList.from("[1,\"é\",null]");
		// write returns the stream it was given, so the call can be chained.
		assertSame(out, list.write(out));
		assertEquals("[1,\"é\",null]", out.toString(StandardCharsets.UTF_8));
		assertEquals(3, JSList.from(new ByteArrayInputStream("[1,2,3]".getBytes())).size());
	}

	@Test
	void gettersAndTheIntegerRule() throws Exception {
		JSMap map = JSMap.from("{\"i\":7,\"big\":12345678901,\"d\":2.9,\"s\":\"12\",\"x\":\"abc\",\"t\":\"true\","
				+ "\"b\":true,\"n\":null}");
		assertEquals(Integer.valueOf(7), (Integer) map.g("i"));
		assertEquals(Long.valueOf(12345678901L), map.g("big"));
		assertEquals(2, map.intg("d"));
		assertEquals(12, map.intg("s"));
		assertEquals(0, map.intg("x"));
		assertEquals(0, map.intg("none"));
		assertTrue(map.bool("t"));
		assertTrue(map.bool("b"));
		assertFalse(map.bool("x"));
		assertNull(map.str("n"));
		assertEquals("", map.stnn("none"));
		assertEquals("2.9", map.str("d"));
		assertNull(JSMap.of(" "));
		assertNull(JSMap.of("{bad"));
		assertSame(map, JSMap.of(map));
		assertNull(map.jsmap("i"));
	}

	@Test
	void noNullRemovesTheKeyInsteadOfPuttingNull() {
		JSMap map = new JSMap("a", 1, "b", 2);
		map.put("a", null);
		assertTrue(map.containsKey("a"));
		map.noNull(true).put("b", null);
		assertFalse(map.containsKey("b"));
		JSMap made = JSMap.nnObjFact().get();
		made.put("c", 3);
		made.putAll(new JSMap("c", null));
		assertTrue(made.isEmpty());
	}
}
