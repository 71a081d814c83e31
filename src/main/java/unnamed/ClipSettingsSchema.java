/*
 * Registers a settings group named "clip" on the schema it is given.
 */
package unnamed;

/** The clip settings. */
public final class ClipSettingsSchema {

	private ClipSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("clip");
	}
}
