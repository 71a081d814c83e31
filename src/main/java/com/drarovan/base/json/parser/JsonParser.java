package com.drarovan.base.json.parser;

import com.drarovan.base.json.scanner.JSONException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads JSON text (RFC 8259) into a {@link JsonObject}: objects as maps, arrays as lists, numbers as Double. */
public final class JsonParser {

	private final String text;
	private int position;

	private JsonParser(final String text) {
		this.text = text;
	}

	/** The object that the file holds. */
	public static JsonObject parse(final File file) throws IOException, JSONException {
		final JsonParser parser = new JsonParser(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		final Object value = parser.value();
		parser.skipSpace();
		if (parser.position != parser.text.length() || !(value instanceof Map)) {
			throw parser.error("a single object");
		}
		return new JsonObject((Map) value);
	}

	private Object value() throws JSONException {
		skipSpace();
		if (position >= text.length()) {
			throw error("a value");
		}
		final char c = text.charAt(position);
		if (c == '{') {
			final Map map = new LinkedHashMap();
			position++;
			if (!consume('}')) {
				do {
					skipSpace();
					if (position >= text.length() || text.charAt(position) != '"') {
						throw error("a member name");
					}
					final String key = string();
					if (!consume(':')) {
						throw error("':'");
					}
					map.put(key, value());
				} while (consume(','));
				if (!consume('}')) {
					throw error("',' or '}'");
				}
			}
			return map;
		}
		if (c == '[') {
			final List list = new ArrayList();
			position++;
			if (!consume(']')) {
				do {
					list.add(value());
				} while (consume(','));
				if (!consume(']')) {
					throw error("',' or ']'");
				}
			}
			return list;
		}
		if (c == '"') {
			return string();
		}
		for (final Object[] literal : new Object[][] { { "true", Boolean.TRUE }, { "false", Boolean.FALSE }, { "null", null } }) {
			if (text.startsWith((String) literal[0], position)) {
				position += ((String) literal[0]).length();
				return literal[1];
			}
		}
		final int start = position;
		while (position < text.length() && "+-0123456789.eE".indexOf(text.charAt(position)) >= 0) {
			position++;
		}
		try {
			return Double.valueOf(text.substring(start, position));
		} catch (final NumberFormatException e) {
			position = start;
			throw error("a value");
		}
	}

	private String string() throws JSONException {
		final StringBuilder builder = new StringBuilder();
		position++;
		while (position < text.length()) {
			char c = text.charAt(position++);
			if (c == '"') {
				return builder.toString();
			}
			if (c == '\\' && position < text.length()) {
				c = text.charAt(position++);
				if (c == 'u' && position + 4 <= text.length()) {
					c = (char) Integer.parseInt(text.substring(position, position + 4), 16);
					position += 4;
				} else {
					final int escape = "bfnrt".indexOf(c);
					c = escape >= 0 ? "\b\f\n\r\t".charAt(escape) : c;
				}
			}
			builder.append(c);
		}
		throw error("the end of the string");
	}

	private boolean consume(final char c) {
		skipSpace();
		if (position < text.length() && text.charAt(position) == c) {
			position++;
			return true;
		}
		return false;
	}

	private void skipSpace() {
		while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
			position++;
		}
	}

	private JSONException error(final String expected) {
		return new JSONException("Expected " + expected + " at offset " + position);
	}
}
