/*
 * Reads audio keys through the prefix "audio."; each getDeviceSettings call makes a new view of
 * these preferences.
 */
package com.drarovan.flt.prefs;

/** The audio preferences (keys "audio.*"). */
public class AudioPreferences extends PreferenceSettings {

	AudioPreferences(final Preferences preferences) {
		super(preferences, "audio.");
	}

	public AudioDeviceSettings getDeviceSettings() {
		return new AudioDeviceSettings(this);
	}
}
