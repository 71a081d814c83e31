package com.drarovan.flt.prefs;

/** The input and output preset banks the user chose; none until the controller pieces bring them. */
public class PresetSettings extends PreferenceSettings {

	PresetSettings(final Preferences preferences) {
		super(preferences, "presets.");
	}

	public PresetBank getInputBank() {
		return null;
	}

	public PresetBank getOutputBank() {
		return null;
	}
}
