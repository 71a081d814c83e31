/*
 * Puts the application's "app" group into a settings schema through register.
 */
package com.drarovan.flt.app;

import unnamed.SettingsSchema;

/** The application's own settings. */
final class AppSettingsSchema {

	private AppSettingsSchema() {
	}

	static void register(final SettingsSchema schema) {
		schema.addGroup("app");
	}
}
