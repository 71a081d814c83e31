/*
 * Parses text into an absolute URI and turns it into a ResourceLocation. The constructor is
 * private and parse rejects relative URIs, so every instance holds an absolute URI.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/** The text of a location: an absolute URI (https:, file:, ...). */
public final class LocationUri {

	private final URI uri;

	private LocationUri(final URI uri) {
		this.uri = uri;
	}

	public static LocationUri parse(final String text) throws InvalidLocationException {
		try {
			final URI uri = new URI(text);
			// For example, "docs/a.txt" parses but has no scheme, so it is rejected here.
			if (!uri.isAbsolute()) {
				throw new InvalidLocationException("Not an absolute location: " + text);
			}
			return new LocationUri(uri);
		} catch (URISyntaxException e) {
			// Syntax errors are rethrown with the parser's message, so callers handle one
			// exception type.
			throw new InvalidLocationException(e.getMessage());
		}
	}

	public ResourceLocation toResourceLocation() {
		return new ResourceLocation(uri);
	}
}
