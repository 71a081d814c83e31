package unnamed;

public final class UiServices {

	private UiServices() {
	}

	public static void install(final ApplicationContext context) {
		ServiceRegistry.register(new UiService());
	}
}
