package unnamed;

import java.io.File;

/** The data kept on disk for the registry's documents, in the "documents" folder of the cache folder. */
public final class DocumentCache {

	/**
	 * Sets up the cache's folder; nothing is kept there.
	 */
	public static void initialize(final File cacheDirectory, final DocumentRegistry registry) {
		new File(cacheDirectory, "documents").mkdirs();
	}
}
