package unnamed;

public final class UiServices {

	private UiServices() {
	}

	public static String translate(final String key) {
		return Localization.get(key);
	}

	public static void install(final ApplicationContext context) {
		ServiceRegistry.register(new UiService());
	}
}
