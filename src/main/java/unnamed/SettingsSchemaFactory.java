package unnamed;

/** Makes the application's settings schema. */
public final class SettingsSchemaFactory {

	private SettingsSchemaFactory() {
	}

	public static SettingsSchema create() {
		return new SettingsSchema();
	}
}
