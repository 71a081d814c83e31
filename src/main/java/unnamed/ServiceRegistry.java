package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The services the application offers its parts. */
public final class ServiceRegistry {

	private static final List services = new ArrayList();

	private ServiceRegistry() {
	}

	public static synchronized void register(final Object service) {
		services.add(service);
	}
}
