/*
 * Cannot be instantiated; register adds a group named "plugin" to a schema.
 */
package unnamed;

/** The plugin settings. */
public final class PluginSettingsSchema {

	private PluginSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("plugin");
	}
}
