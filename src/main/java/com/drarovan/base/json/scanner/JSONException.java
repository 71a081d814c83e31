package com.drarovan.base.json.scanner;

/** The text is not the JSON that was expected. */
public class JSONException extends Exception {

	public JSONException(final String message) {
		super(message);
	}
}
