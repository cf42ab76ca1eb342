/*
 * Writes any value as JSON to a caller's Writer or OutputStream through one shared Jackson mapper
 * that never closes the target. There are two instances: ins, built at once, writes compact text,
 * and fmt(), built on its first call, writes indented text.
 */
package gnph.json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import com.fasterxml.jackson.core.JsonGenerator.Feature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

/**
 * Writes Maps, Lists and plain values as JSON through Jackson, UTF-8, flushed and left open.
 */
public class JsonSerializer {
	private static final ObjectMapper mapper = new ObjectMapper().disable(Feature.AUTO_CLOSE_TARGET);

	/** Compact output. */
	public static final JsonSerializer ins = new JsonSerializer(mapper.writer());

	private static JsonSerializer fmt;

	/** Indented output. */
	public static JsonSerializer fmt() {
		if (fmt == null) {
			fmt = new JsonSerializer(mapper.writerWithDefaultPrettyPrinter());
		}
		return fmt;
	}

	private final ObjectWriter writer;

	private JsonSerializer(ObjectWriter writer) {
		this.writer = writer;
	}

	public Writer write(Writer out, Object obj) throws IOException {
		writer.writeValue(out, obj);
		// The target stays open, so this flush is what pushes buffered text out; without it the
		// text would wait for a close the serializer never makes.
		out.flush();
		return out;
	}

	public OutputStream write(OutputStream out, Object obj) throws IOException {
		writer.writeValue(out, obj);
		out.flush();
		return out;
	}
}
