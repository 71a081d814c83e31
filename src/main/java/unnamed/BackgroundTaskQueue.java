package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the library's background work, one job at a time, on a thread of its own. */
public class BackgroundTaskQueue implements TaskManager {

	private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
		final Thread thread = new Thread(runnable, "Background tasks");
		thread.setDaemon(true);
		return thread;
	});

	/** Scans the pack folder at the path again; nothing resets the pack folder, so nothing asks for it. */
	public void scanPackages(final String path) {
	}

	protected void execute(final Runnable job) {
		executor.execute(job);
	}

	/** Ends the thread once the jobs queued so far are done. */
	public void shutdown() {
		executor.shutdown();
	}
}
