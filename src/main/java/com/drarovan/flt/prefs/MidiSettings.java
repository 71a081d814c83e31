package com.drarovan.flt.prefs;

/** The MIDI preferences (keys "midi.*"); it reads none of its own. */
public class MidiSettings extends PreferenceSettings {

	MidiSettings(final Preferences preferences) {
		super(preferences, "midi.");
	}
}
