package com.drarovan.base.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.drarovan.base.serial.json.ScannerException;
import com.drarovan.base.serial.json.UnexpectedTokenException;

/**
 * The project's JSON: writes maps, lists, strings, numbers, booleans and null as JSON text, and
 * reads such text back (objects as LinkedHashMaps, lists as ArrayLists, numbers as Longs or Doubles).
 */
public final class Json {

	private final String text;
	private int position;

	private Json(final String text) {
		this.text = text;
	}

	public static String write(final Object value) {
		final StringBuilder out = new StringBuilder();
		write(out, value, "");
		return out.append('\n').toString();
	}

	private static void write(final StringBuilder out, final Object value, final String indent) {
		if (value instanceof Map) {
			out.append('{');
			final Iterator entries = ((Map) value).entrySet().iterator();
			while (entries.hasNext()) {
				final Map.Entry entry = (Map.Entry) entries.next();
				out.append('\n').append(indent).append('\t');
				writeString(out, String.valueOf(entry.getKey()));
				out.append(": ");
				write(out, entry.getValue(), indent + '\t');
				out.append(entries.hasNext() ? "," : "\n" + indent);
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			final Iterator items = ((List) value).iterator();
			while (items.hasNext()) {
				out.append('\n').append(indent).append('\t');
				write(out, items.next(), indent + '\t');
				out.append(items.hasNext() ? "," : "\n" + indent);
			}
			out.append(']');
		} else if (value instanceof String) {
			writeString(out, (String) value);
		} else {
			out.append(value);
		}
	}

	private static void writeString(final StringBuilder out, final String value) {
		out.append('"');
		for (final char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}

	/** Reads one JSON value, the whole text. */
	public static Object parse(final String text) throws ScannerException, UnexpectedTokenException {
		final Json json = new Json(text);
		final Object value = json.readValue();
		json.skipSpace();
		if (json.position < text.length()) {
			throw new UnexpectedTokenException("Unexpected text at " + json.position);
		}
		return value;
	}

	private Object readValue() throws ScannerException, UnexpectedTokenException {
		skipSpace();
		if (position >= text.length()) {
			throw new ScannerException("Unexpected end of the text");
		}
		final char c = text.charAt(position);
		if (c == '{') {
			position++;
			final Map map = new LinkedHashMap();
			if (!take('}')) {
				do {
					skipSpace();
					final Object key = readValue();
					if (!(key instanceof String) || !take(':')) {
						throw new UnexpectedTokenException("Expected a member name and ':' at " + position);
					}
					map.put(key, readValue());
				} while (take(','));
				expect('}');
			}
			return map;
		}
		if (c == '[') {
			position++;
			final List list = new ArrayList();
			if (!take(']')) {
				do {
					list.add(readValue());
				} while (take(','));
				expect(']');
			}
			return list;
		}
		if (c == '"') {
			return readString();
		}
		for (final String word : new String[] { "true", "false", "null" }) {
			if (text.startsWith(word, position)) {
				position += word.length();
				return word.equals("null") ? null : Boolean.valueOf(word);
			}
		}
		final int start = position;
		while (position < text.length() && "+-0123456789.eE".indexOf(text.charAt(position)) >= 0) {
			position++;
		}
		final String number = text.substring(start, position);
		try {
			return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
		} catch (final NumberFormatException e) {
			throw new UnexpectedTokenException("Unexpected token at " + start);
		}
	}

	private String readString() throws ScannerException {
		final StringBuilder out = new StringBuilder();
		position++;
		while (position < text.length()) {
			final char c = text.charAt(position++);
			if (c == '"') {
				return out.toString();
			}
			if (c != '\\') {
				out.append(c);
			} else if (position < text.length()) {
				final char e = text.charAt(position++);
				if (e == 'u' && position + 4 <= text.length()) {
					out.append((char) Integer.parseInt(text.substring(position, position + 4), 16));
					position += 4;
				} else {
					out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
				}
			}
		}
		throw new ScannerException("Unterminated string");
	}

	private void skipSpace() {
		while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
			position++;
		}
	}

	private boolean take(final char c) {
		skipSpace();
		if (position < text.length() && text.charAt(position) == c) {
			position++;
			return true;
		}
		return false;
	}

	private void expect(final char c) throws UnexpectedTokenException {
		if (!take(c)) {
			throw new UnexpectedTokenException("Expected '" + c + "' at " + position);
		}
	}
}
