/*
 * A static helper that cannot be instantiated; it registers the "arranger" group in a settings
 * schema.
 */
package unnamed;

/** The arranger settings. */
public final class ArrangerSettingsSchema {

	private ArrangerSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("arranger");
	}
}
