package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the library's background work, one job at a time, on a thread of its own. */
public class BackgroundTaskQueue implements TaskManager {

	private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
		final Thread thread = new Thread(runnable, "Background tasks");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * Queues a scan of the pack folder at the path. The scan lists the folder; the library index that
	 * would take in the packs' content is not in the build yet, so it logs what it found.
	 */
	public void scanPackages(final String path) {
		executor.execute(() -> {
			final File[] entries = new File(path).listFiles();
			Debug.LOG.info("Scanned " + path + ": " + (entries == null ? 0 : entries.length) + " entries, not indexed (no library index yet)");
		});
	}

	protected void execute(final Runnable job) {
		executor.execute(job);
	}

	/** Ends the thread once the jobs queued so far are done. */
	public void shutdown() {
		executor.shutdown();
	}
}
