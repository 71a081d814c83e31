/*
 * Adds a "library" group to a given schema; the private constructor bars instances.
 */
package unnamed;

/** The library settings. */
public final class LibrarySettingsSchema {

	private LibrarySettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("library");
	}
}
