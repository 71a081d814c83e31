package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Indexes the library in the background: the factory content, the user's library and the
 * installed packs. The index lists each file found, one path a line, in "files.txt" in the index
 * folder.
 */
public class BackgroundTaskRunner extends BackgroundTaskManager implements LibraryPreferencesListener {

	private final List roots;
	private final File indexDirectory;

	private BackgroundTaskRunner(final List roots, final File indexDirectory) {
		this.roots = roots;
		this.indexDirectory = indexDirectory;
	}

	public static BackgroundTaskRunner create(final File cacheDirectory, final DirectoryHandle extractedFiles, final String factoryContentDirectory, final String libraryDirectory, final String packDirectory, final File indexDirectory) {
		return new BackgroundTaskRunner(Arrays.asList(factoryContentDirectory, libraryDirectory, packDirectory), indexDirectory);
	}

	/** Queues the indexing of the library. */
	public void start() {
		execute(() -> {
			final List lines = new ArrayList();
			for (final Object root : roots) {
				final Path path = new File((String) root).toPath();
				if (Files.isDirectory(path)) {
					try (Stream<Path> files = Files.walk(path)) {
						files.filter(Files::isRegularFile).forEach(file -> lines.add(file.toString()));
					} catch (IOException | UncheckedIOException e) {
						Debug.LOG.exception("Could not index " + path, e);
					}
				}
			}
			try {
				indexDirectory.mkdirs();
				Files.write(new File(indexDirectory, "files.txt").toPath(), (List<String>) lines);
				Debug.LOG.info("Library indexed: " + lines.size() + " files");
			} catch (IOException e) {
				Debug.LOG.exception("Could not write the library index", e);
			}
		});
	}
}
