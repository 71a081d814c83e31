package com.drarovan.base.json.parser;

import com.drarovan.base.serial.json.ScannerException;
import com.drarovan.base.serial.json.UnexpectedTokenException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text into maps, lists, strings, numbers (Long, or Double when there is a fraction or
 * exponent), booleans and null. A character that starts no token gives a ScannerException, a token
 * in the wrong place an UnexpectedTokenException.
 */
public final class JsonParser {

	private final String text;
	private int pos;

	private JsonParser(final String text) {
		this.text = text;
	}

	public static Object parse(final String text) throws ScannerException, UnexpectedTokenException {
		final JsonParser parser = new JsonParser(text);
		final Object value = parser.value();
		parser.skipSpace();
		if (parser.pos < text.length()) {
			throw new UnexpectedTokenException("Text after the JSON value at " + parser.pos);
		}
		return value;
	}

	private Object value() throws ScannerException, UnexpectedTokenException {
		skipSpace();
		if (pos >= text.length()) {
			throw new UnexpectedTokenException("The JSON text ends early");
		}
		final char c = text.charAt(pos);
		if (c == '{') {
			pos++;
			final Map map = new LinkedHashMap();
			if (!consume('}')) {
				do {
					skipSpace();
					if (pos >= text.length() || text.charAt(pos) != '"') {
						throw new UnexpectedTokenException("Expected a member name at " + pos);
					}
					final String key = string();
					expect(':');
					map.put(key, value());
				} while (consume(','));
				expect('}');
			}
			return map;
		}
		if (c == '[') {
			pos++;
			final List list = new ArrayList();
			if (!consume(']')) {
				do {
					list.add(value());
				} while (consume(','));
				expect(']');
			}
			return list;
		}
		if (c == '"') {
			return string();
		}
		if (c == '-' || Character.isDigit(c)) {
			final int start = pos;
			while (pos < text.length() && "+-.eE0123456789".indexOf(text.charAt(pos)) >= 0) {
				pos++;
			}
			final String number = text.substring(start, pos);
			try {
				return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
			} catch (final NumberFormatException e) {
				throw new ScannerException("Not a number at " + start + ": " + number);
			}
		}
		for (final String word : new String[] {"true", "false", "null"}) {
			if (text.startsWith(word, pos)) {
				pos += word.length();
				return word.equals("null") ? null : Boolean.valueOf(word);
			}
		}
		throw new ScannerException("Unexpected character '" + c + "' at " + pos);
	}

	private String string() throws ScannerException {
		final StringBuilder out = new StringBuilder();
		pos++;
		while (pos < text.length() && text.charAt(pos) != '"') {
			char c = text.charAt(pos++);
			if (c == '\\' && pos < text.length()) {
				c = text.charAt(pos++);
				if (c == 'u' && pos + 4 <= text.length()) {
					c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
					pos += 4;
				} else {
					c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
				}
			}
			out.append(c);
		}
		if (pos >= text.length()) {
			throw new ScannerException("Unterminated string");
		}
		pos++;
		return out.toString();
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private boolean consume(final char c) {
		skipSpace();
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(final char c) throws UnexpectedTokenException {
		if (!consume(c)) {
			throw new UnexpectedTokenException("Expected '" + c + "' at " + pos);
		}
	}
}
