package com.drarovan.flt.prefs;

/** The audio device settings. */
public class AudioDeviceSettings {

	private final AudioPreferences audio;

	AudioDeviceSettings(final AudioPreferences audio) {
		this.audio = audio;
	}

	/** The audio driver the user chose ("audio.driver"); null when none is chosen. */
	public AudioDriverSettings getDriverSettings() {
		final String driverName = audio.get("driver", "");
		return driverName.isEmpty() ? null : new AudioDriverSettings(driverName);
	}
}
