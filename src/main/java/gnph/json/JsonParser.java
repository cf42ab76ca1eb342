/*
 * Parses JSON from a Reader with one shared Jackson mapper, then passes the result through wrap,
 * which swaps every nested Map and List for a JSMap or JSList. readObj and readList differ only in
 * the top-level class Jackson is asked for. wrap rewrites each container in place before wrapping
 * it, so the collections Jackson built end up held inside the wrappers.
 */
package gnph.json;

import gnph.util.JSList;
import gnph.util.JSMap;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads JSON through Jackson: objects become JSMaps and arrays JSLists at every level, and whole
 * numbers that fit an int Integers. The reader is left open.
 */
public class JsonParser {
	private static final ObjectMapper mapper = new ObjectMapper().disable(Feature.AUTO_CLOSE_SOURCE);

	public static JSMap readObj(Reader in) throws IOException {
		// A JSON null at the top level reaches wrap as null and comes back as null, so the cast
		// passes and the caller gets null.
		return (JSMap) wrap(mapper.readValue(in, LinkedHashMap.class));
	}

	@SuppressWarnings("unchecked")
	public static <E> JSList<E> readList(Reader in) throws IOException {
		return (JSList<E>) wrap(mapper.readValue(in, ArrayList.class));
	}

	@SuppressWarnings("unchecked")
	private static Object wrap(Object value) {
		if (value instanceof Map) {
			// Children are wrapped depth first and written back through setValue, so the map
			// already holds wrapped values when JSMap receives it.
			for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
				entry.setValue(wrap(entry.getValue()));
			}
			return new JSMap((Map<?, ?>) value);
		}
		if (value instanceof List) {
			((List<Object>) value).replaceAll(JsonParser::wrap);
			return new JSList<Object>((List<Object>) value);
		}
		return value;
	}
}
