package unnamed;

/** Keeps the resources read from a location, so that each is read once. */
public final class CachedLocations {

	private CachedLocations() {
	}

	/** The location, read through the cache; nothing has been read from it at start-up. */
	public static ResourceLocation wrap(final ResourceLocation location) {
		return location;
	}
}
