/*
 * Registers a new CoreService with the service registry on install.
 */
package unnamed;

public final class CoreServices {

	private CoreServices() {
	}

	public static void install(final ApplicationContext context) {
		ServiceRegistry.register(new CoreService());
	}
}
