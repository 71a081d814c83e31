package com.drarovan.flt.app;

/** More about an error, for its dialog. */
public class ErrorDetails {

	private final String text;

	public ErrorDetails(final String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
