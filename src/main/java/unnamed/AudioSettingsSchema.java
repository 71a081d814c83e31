/*
 * A static helper that cannot be instantiated; it registers the "audio" group in a settings
 * schema.
 */
package unnamed;

/** The audio settings. */
public final class AudioSettingsSchema {

	private AudioSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("audio");
	}
}
