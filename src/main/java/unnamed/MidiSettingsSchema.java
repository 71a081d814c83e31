/*
 * Holds no state; register adds one group named midi to the given schema.
 */
package unnamed;

/** The midi settings. */
public final class MidiSettingsSchema {

	private MidiSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("midi");
	}
}
