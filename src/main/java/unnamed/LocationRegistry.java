/*
 * Keeps one process-wide map from location names to resource locations, reached through
 * getInstance. Register adds a name's entry or replaces the one already there.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The program's named resource locations (e.g. "dash", "doc"). */
public final class LocationRegistry {

	private static final LocationRegistry instance = new LocationRegistry();

	/**
	 * A ConcurrentHashMap, so threads can register at the same time; it throws
	 * NullPointerException for a null name or location.
	 */
	private final Map locations = new ConcurrentHashMap();

	public static LocationRegistry getInstance() {
		return instance;
	}

	public void register(final String name, final ResourceLocation location) {
		locations.put(name, location);
	}
}
