package com.drarovan.flt.app;

import com.drarovan.flt.prefs.HostSettings;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import unnamed.Debug;

/** Writes the application's preferences to its preferences file, on a thread of its own, each time it is triggered. */
final class DataSourceThread {

	private final MainApplication application;
	private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
		final Thread thread = new Thread(runnable, "Preferences writer");
		thread.setDaemon(true);
		return thread;
	});
	private boolean started;

	DataSourceThread(final MainApplication application) {
		this.application = application;
	}

	void start() {
		started = true;
	}

	void trigger() {
		if (!started) {
			return;
		}
		final HostSettings preferences = application.getHostSettings();
		final File file = application.getPrefsFile();
		executor.execute(() -> {
			try {
				synchronized (preferences) {
					preferences.save(file);
				}
			} catch (IOException e) {
				Debug.LOG.exception("Could not write the preferences " + file, e);
			}
		});
	}

	/** Writes what is pending, then stops the thread. */
	void close() {
		executor.shutdown();
	}
}
