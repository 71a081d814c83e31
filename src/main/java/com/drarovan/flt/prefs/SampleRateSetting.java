/*
 * Holds a sample rate in hertz as an int, set once at construction.
 */
package com.drarovan.flt.prefs;

public class SampleRateSetting {

	private final int hertz;

	public SampleRateSetting(final int hertz) {
		this.hertz = hertz;
	}

	public int getHertz() {
		return hertz;
	}
}
