package com.drarovan.base.json.parser;

import com.drarovan.base.json.scanner.JSONException;

/** A JSON value that was read as a string is something else. */
public class NotAStringValueException extends JSONException {

	public NotAStringValueException(final String key, final Object value) {
		super("The value of \"" + key + "\" is not a string: " + value);
	}
}
