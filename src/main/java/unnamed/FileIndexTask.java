package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * An indexing task: on a thread of its own, it runs the application's file reader over each file of
 * its folders that it takes, and keeps by file what was read, or the error the reader gave.
 */
public abstract class FileIndexTask extends ApplicationTask {

	private final Map results = new ConcurrentHashMap();

	protected FileIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}

	public Thread start(final List folders) {
		final Thread thread = new Thread(() -> index(folders), getClass().getSimpleName());
		thread.setDaemon(true);
		thread.setPriority(priority);
		thread.start();
		return thread;
	}

	private void index(final List folders) {
		for (final Object folder : folders) {
			final Path path = folder == null ? null : ((File) folder).toPath();
			if (path == null || !Files.isDirectory(path)) {
				continue;
			}
			try (Stream<Path> files = Files.walk(path)) {
				files.skip(1).map(Path::toFile).filter(file -> accepts(file)).forEach(file -> {
					try {
						results.put(file, read(file));
					} catch (final IOException e) {
						results.put(file, e);
					}
				});
			} catch (final IOException | UncheckedIOException e) {
				Debug.LOG.exception("Could not index " + path, e);
			}
		}
		final long failed = results.values().stream().filter(IOException.class::isInstance).count();
		Debug.LOG.info(getClass().getSimpleName() + ": " + (results.size() - failed) + " files read" + (failed > 0 ? ", " + failed + " not" : ""));
	}

	/** Each file read: what its reader read, or the IOException it gave. */
	public Map getResults() {
		return results;
	}

	protected abstract boolean accepts(File file);

	protected abstract Object read(File file) throws IOException;
}
