/*
 * Adds a "transport" group to a settings schema, and the class cannot be instantiated.
 */
package unnamed;

/** The transport settings. */
public final class TransportSettingsSchema {

	private TransportSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("transport");
	}
}
