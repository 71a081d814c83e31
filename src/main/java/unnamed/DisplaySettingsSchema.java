/*
 * Adds the "display" group to a settings schema in one static call.
 */
package unnamed;

/** The display settings. */
public final class DisplaySettingsSchema {

	private DisplaySettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("display");
	}
}
