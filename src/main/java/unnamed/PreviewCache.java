package unnamed;

import java.io.File;

/** The audio previews of library items, kept in the "previews" folder of the index folder. */
public final class PreviewCache {

	/** Sets up the cache's folder; no preview is made. */
	public static void initialize(final File indexDirectory, final ApplicationContext context) {
		new File(indexDirectory, "previews").mkdirs();
	}
}
