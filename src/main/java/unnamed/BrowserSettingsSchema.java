/*
 * Adds a group named "browser" to the settings schema and nothing else.
 */
package unnamed;

/** The browser settings. */
public final class BrowserSettingsSchema {

	private BrowserSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("browser");
	}
}
