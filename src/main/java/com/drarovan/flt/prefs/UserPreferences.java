package com.drarovan.flt.prefs;

import java.io.File;
import java.io.IOException;

/**
 * The user's preferences. Each getter returns a view of a group of them: changes through a view
 * change these preferences.
 */
public class UserPreferences extends HostSettings {

	/** The preferences in the file; the defaults when there is no such file. */
	public static UserPreferences load(final File file) throws IOException {
		final UserPreferences preferences = new UserPreferences();
		preferences.read(file);
		return preferences;
	}

	/** The folder the user chose for installed packs; empty for the default one. */
	public String getPackLocation() {
		return get("packs.location", "");
	}

	public AudioPreferences getAudioPreferences() {
		return new AudioPreferences(this);
	}

	public ProcessingSettings getProcessingSettings() {
		return new ProcessingSettings(this);
	}

	public DeviceFilters getDeviceFilters() {
		return new DeviceFilters(this);
	}

	public MidiSettings getMidiSettings() {
		return new MidiSettings(this);
	}

	public PathSettings getPaths() {
		return new PathSettings(this);
	}

	public LibraryLocations getLibraryLocations() {
		return new LibraryLocations(this);
	}
}
