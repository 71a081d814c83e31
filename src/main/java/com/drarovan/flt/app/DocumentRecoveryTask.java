package com.drarovan.flt.app;

import java.util.List;
import unnamed.Debug;
import unnamed.DocumentRecoveryHost;

/** Recovers the documents of an earlier run, or only cleans up their recovery folders, away from the event thread. */
final class DocumentRecoveryTask {

	private final MainApplication application;
	private final String title;
	private final List files;
	private final List uuidDirectories;

	DocumentRecoveryTask(final MainApplication application, final DocumentRecoveryHost host, final String title, final List files, final List uuidDirectories, final boolean recover) {
		this.application = application;
		this.title = title;
		this.files = files;
		this.uuidDirectories = uuidDirectories;
	}

	void start() {
		final Thread thread = new Thread(() -> {
			Debug.LOG.info(title);
			application.restoreDocuments(files, uuidDirectories);
		}, title);
		thread.setDaemon(true);
		thread.start();
	}
}
