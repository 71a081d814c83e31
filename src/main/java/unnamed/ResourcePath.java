/*
 * Wraps a path string unchanged; toString hands it back, and ResourceLocation.resolve passes that
 * to URI resolution.
 */
package unnamed;

/** A path below a {@link ResourceLocation}, '/'-separated. */
public final class ResourcePath {

	public static final ResourcePath ROOT = new ResourcePath("");

	private final String path;

	private ResourcePath(final String path) {
		this.path = path;
	}

	/**
	 * The text is neither checked nor normalised.
	 */
	public static ResourcePath of(final String path) {
		return new ResourcePath(path);
	}

	@Override
	public String toString() {
		return path;
	}
}
