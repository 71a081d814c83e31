package com.drarovan.flt.prefs;

import unnamed.FormatSettings;
import unnamed.SampleFormat;

/** The file preferences (keys "files.*"). */
public class FileSettings extends PreferenceSettings {

	FileSettings(final Preferences preferences) {
		super(preferences, "files.");
	}

	/** Whether a file may be shown in the system's file browser. */
	public boolean isRevealEnabled() {
		return Boolean.parseBoolean(get("reveal", "true"));
	}

	/** The format of the audio files the program writes. */
	public FormatSettings getFormat() {
		return new FormatSettings(Integer.parseInt(get("format.sampleRate", "44100")), SampleFormat.valueOf(get("format.sampleFormat", SampleFormat.INT24.name())));
	}
}
