/*
 * Holds a latency in milliseconds as a double, set once at construction.
 */
package com.drarovan.flt.prefs;

public class LatencySetting {

	private final double milliseconds;

	public LatencySetting(final double milliseconds) {
		this.milliseconds = milliseconds;
	}

	public double getMilliseconds() {
		return milliseconds;
	}
}
