/*
 * Turns maps, lists, strings and other values into compact JSON text, recursing through nested
 * values into one shared StringBuilder.
 */
package com.drarovan.base.json;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Writes JSON text: maps as objects, lists as arrays, strings, numbers, booleans and null. */
public final class JsonWriter {

	private JsonWriter() {
	}

	public static String write(final Object value) {
		final StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(final Object value, final StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			for (final Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
				final Map.Entry entry = (Map.Entry) it.next();
				// Keys are cast to String, so a map with keys of another type throws
				// ClassCastException.
				writeString((String) entry.getKey(), out);
				out.append(':');
				write(entry.getValue(), out);
				// A comma follows every entry but the last, so a map of two entries gets exactly
				// one.
				out.append(it.hasNext() ? "," : "");
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			for (final Iterator it = ((List) value).iterator(); it.hasNext();) {
				write(it.next(), out);
				out.append(it.hasNext() ? "," : "");
			}
			out.append(']');
		} else if (value instanceof String) {
			writeString((String) value, out);
		} else {
			// Anything else goes in by its toString: numbers and booleans as themselves, and null
			// as the word null.
			out.append(value);
		}
	}

	private static void writeString(final String text, final StringBuilder out) {
		out.append('"');
		for (final char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < ' ') {
				// Characters below space become a backslash, the letter u and four hex digits; a
				// newline becomes 000a after the u.
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}
}
