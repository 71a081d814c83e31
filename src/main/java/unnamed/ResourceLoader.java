/*
 * Reads a whole class-path resource into memory through this class's own class loader.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** Loads the program's own resources from its class path. */
public final class ResourceLoader {

	private ResourceLoader() {
	}

	/**
	 * Names are class-loader resource names with no leading slash; a read failure comes out as
	 * UncheckedIOException.
	 */
	public static byte[] load(final String path) {
		try (InputStream stream = ResourceLoader.class.getClassLoader().getResourceAsStream(path)) {
			if (stream == null) {
				// Not an IOException, so it escapes the catch below unchanged.
				throw new IllegalArgumentException("No such resource: " + path);
			}
			return stream.readAllBytes();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
