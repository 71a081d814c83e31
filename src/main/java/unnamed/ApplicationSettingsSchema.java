/*
 * A static helper that cannot be instantiated; it registers the "application" group in a settings
 * schema.
 */
package unnamed;

/** The application settings. */
public final class ApplicationSettingsSchema {

	private ApplicationSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("application");
	}
}
