/*
 * Opens a project file without blocking the event thread: a new named thread loads it, then the
 * event thread opens it and tells the callback.
 */
package com.drarovan.flt.app;

import java.io.File;
import java.util.Set;

import unnamed.ApplicationRegistry;
import unnamed.Debug;
import unnamed.EditorContext;
import unnamed.LoadedDocument;
import unnamed.OpenCallback;
import unnamed.Project;

/** Loads a project file on a worker thread, then shows it in the main window on the event thread. */
public final class DocumentLoader {

	private DocumentLoader() {
	}

	public static void load(final File file, final int index, final Set flags, final OpenCallback consumer) {
		final MainApplication application = (MainApplication) ApplicationRegistry.getCurrent();
		new Thread(() -> {
			try {
				final LoadedDocument loaded = application.loadDocument(file);
				application.invokeLater(() -> {
					final EditorContext document = application.openDocument((Project) loaded.getDocument(), loaded.getSettings(), index, flags);
					// When openDocument yields null, the callback hears neither onOpened nor
					// onError.
					if (consumer != null && document != null) {
						consumer.onOpened(document);
					}
				});
			} catch (final Exception e) {
				Debug.LOG.error("Could not open " + file + ": " + e.getMessage());
				if (consumer != null) {
					// Errors reach the callback on the event thread too, with the exception's
					// message; without a consumer the failure is only logged.
					application.invokeLater(() -> consumer.onError(e.getMessage()));
				}
			}
		}, "Open " + file.getName()).start();
	}
}
