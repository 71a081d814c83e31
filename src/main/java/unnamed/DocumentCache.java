package unnamed;

import java.io.File;

/** The data kept on disk for the registry's documents, in the "documents" folder of the cache folder. */
public final class DocumentCache {

	/**
	 * Sets up the cache's folder. What is kept there, and the registry's part in it, come with the pieces
	 * that read and write documents.
	 */
	public static void initialize(final File cacheDirectory, final DocumentRegistry registry) {
		new File(cacheDirectory, "documents").mkdirs();
	}
}
