/*
 * Adds the "document" group to a settings schema in one static call.
 */
package unnamed;

/** The document settings. */
public final class DocumentSettingsSchema {

	private DocumentSettingsSchema() {
	}

	public static void register(final SettingsSchema schema) {
		schema.addGroup("document");
	}
}
