/*
 * Adds the controller group of settings to a settings schema.
 */
package unnamed;

/** The controller settings. */
public final class ControllerSettingsSchema {

	private ControllerSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("controller");
	}
}
