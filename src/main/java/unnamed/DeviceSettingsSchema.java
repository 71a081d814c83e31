/*
 * Adds the "device" group to a settings schema; not instantiable outside.
 */
package unnamed;

/** The device settings. */
public final class DeviceSettingsSchema {

	private DeviceSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("device");
	}
}
