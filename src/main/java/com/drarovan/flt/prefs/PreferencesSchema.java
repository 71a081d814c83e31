package com.drarovan.flt.prefs;

import unnamed.SettingsSchema;

/** The settings of the preferences themselves. */
public final class PreferencesSchema {

	private PreferencesSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("preferences");
	}
}
