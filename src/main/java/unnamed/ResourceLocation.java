package unnamed;

import java.io.File;
import java.net.URI;
import java.util.function.Consumer;

/**
 * A place the program reads resources from, given by a URI: a folder (file:) or a web location.
 * A web location is not reached at start-up: it is read when a resource is asked for.
 */
public class ResourceLocation {

	private final URI uri;

	protected ResourceLocation(final URI uri) {
		this.uri = uri;
	}

	public URI getUri() {
		return uri;
	}

	/** The location of the path below this one. */
	public ResourceLocation resolve(final ResourcePath path) {
		final String base = uri.toString();
		return new ResourceLocation(URI.create(base.endsWith("/") ? base : base + "/").resolve(path.toString()));
	}

	/**
	 * Whether the path below this location is there; the visitor is handed the location when it is. A
	 * web location counts as there.
	 */
	public boolean checkPath(final ResourcePath path, final Consumer visitor) {
		final ResourceLocation location = resolve(path);
		final boolean exists = !"file".equals(location.uri.getScheme()) || new File(location.uri).exists();
		if (exists) {
			visitor.accept(location);
		}
		return exists;
	}

	@Override
	public String toString() {
		return uri.toString();
	}
}
