/*
 * Runs one pack installation on its own thread and, on failure, logs it and reports it to the user
 * on the event thread.
 */
package com.drarovan.flt.app;

import java.io.File;
import java.io.IOException;

import com.drarovan.flt.packaging.manager.PackageManager;

import unnamed.ApplicationRegistry;
import unnamed.Debug;
import unnamed.InteractionContext;
import unnamed.OpenDocument;

/** Installs a pack file on a thread of its own; a failure is shown where the user asked for it. */
final class PackageInstallTask extends Thread {

	private final InteractionContext context;
	private final PackageManager manager;
	private final File file;

	PackageInstallTask(final InteractionContext context, final PackageManager manager, final File file) {
		// The file name labels the thread; start() must be called to run the install off the
		// caller's thread.
		super("Install " + file.getName());
		this.context = context;
		this.manager = manager;
		this.file = file;
	}

	@Override
	public void run() {
		try {
			manager.install(file);
		} catch (final IOException | IllegalStateException e) {
			Debug.LOG.exception("Could not install " + file, e);
			final BaseApplication application = ApplicationRegistry.getCurrent();
			// The message is attached to the requesting document when the context is an
			// OpenDocument, else it shows without a document.
			application.invokeLater(() -> application.showMessage(context instanceof OpenDocument ? (OpenDocument) context : null,
				"package_manager.install_failed", new Object[] { file.getName(), e.getMessage() }));
		}
	}
}
