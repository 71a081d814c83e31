/*
 * Registering adds an empty "editor" group to the schema.
 */
package unnamed;

/** The editor settings. */
public final class EditorSettingsSchema {

	private EditorSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("editor");
	}
}
