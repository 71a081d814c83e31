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

	/** The configuration in use: none until a driver is chosen ("audio.sampleRate", "audio.input", "audio.output"). */
	public AudioConfiguration getActiveConfiguration() {
		if (getDriverSettings() == null) {
			return null;
		}
		return new AudioConfiguration(Double.parseDouble(audio.get("sampleRate", "44100")), new AudioInterface(Integer.parseInt(audio.get("input", "0")), Integer.parseInt(audio.get("output", "0"))));
	}
}
