package unnamed;

import java.io.File;

/** The audio previews of library items, kept in the "previews" folder of the index folder. */
public final class PreviewCache {

	/** Sets up the cache's folder. The previews come with the library browser, which is not in the build yet. */
	public static void initialize(final File indexDirectory, final ApplicationContext context) {
		new File(indexDirectory, "previews").mkdirs();
	}
}
