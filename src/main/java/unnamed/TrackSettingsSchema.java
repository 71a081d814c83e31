/*
 * Adds a "track" group to a settings schema, and the class cannot be instantiated.
 */
package unnamed;

/** The track settings. */
public final class TrackSettingsSchema {

	private TrackSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("track");
	}
}
