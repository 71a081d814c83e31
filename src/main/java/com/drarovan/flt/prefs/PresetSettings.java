package com.drarovan.flt.prefs;

/**
 * The input and output preset banks the user chose (keys "presets.input.*", "presets.output.*"): a bank's
 * device ("device"; no bank without one), its presets ("presets": one "UUID TAB name TAB version TAB shared"
 * a line), its current and default preset by name ("current", "default"), and whether it is enabled and
 * locked ("enabled", at first true, and "locked").
 */
public class PresetSettings extends PreferenceSettings {

	PresetSettings(final Preferences preferences) {
		super(preferences, "presets.");
	}

	public PresetBank getInputBank() {
		return getBank("input.");
	}

	public PresetBank getOutputBank() {
		return getBank("output.");
	}

	private PresetBank getBank(final String kind) {
		return get(kind + "device", "").isEmpty() ? null : new PresetBank(this, kind);
	}
}
