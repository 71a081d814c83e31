package com.drarovan.flt.prefs;

/** The MIDI preferences (keys "midi.*"); the settings themselves come with the MIDI pieces of the program. */
public class MidiSettings extends PreferenceSettings {

	MidiSettings(final Preferences preferences) {
		super(preferences, "midi.");
	}
}
