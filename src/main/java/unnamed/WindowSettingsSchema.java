/*
 * Adds the "window" group to a settings schema; the class cannot be instantiated.
 */
package unnamed;

/** The window settings. */
public final class WindowSettingsSchema {

	private WindowSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("window");
	}
}
