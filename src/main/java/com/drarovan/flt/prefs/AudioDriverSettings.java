package com.drarovan.flt.prefs;

/** The audio driver the user chose. */
public class AudioDriverSettings {

	private final String driverName;

	AudioDriverSettings(final String driverName) {
		this.driverName = driverName;
	}

	public String getDriverName() {
		return driverName;
	}
}
