/*
 * Holds no state; register adds one group named mixer to the given schema.
 */
package unnamed;

/** The mixer settings. */
public final class MixerSettingsSchema {

	private MixerSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("mixer");
	}
}
