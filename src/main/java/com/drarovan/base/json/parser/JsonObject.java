package com.drarovan.base.json.parser;

import com.drarovan.base.json.scanner.JSONException;
import java.util.Map;

/** A JSON object: its members by name (strings, numbers, booleans, lists, maps or null). */
public class JsonObject {

	private final Map members;

	public JsonObject(final Map members) {
		this.members = members;
	}

	/** The string member, or the default when there is no such member or it is null. */
	public String getString(final String key, final String defaultValue) throws NotAStringValueException {
		final Object value = members.get(key);
		if (value == null) {
			return defaultValue;
		}
		if (!(value instanceof String)) {
			throw new NotAStringValueException(key, value);
		}
		return (String) value;
	}

	/** The boolean member, or the default when there is no such member or it is null. */
	public boolean getBoolean(final String key, final boolean defaultValue) throws JSONException {
		final Object value = members.get(key);
		if (value == null) {
			return defaultValue;
		}
		if (!(value instanceof Boolean)) {
			throw new JSONException("Member " + key + " is not a boolean: " + value);
		}
		return (Boolean) value;
	}
}
