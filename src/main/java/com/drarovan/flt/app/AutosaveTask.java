/*
 * Saves documents in the background: run walks a snapshot of the application's documents and saves
 * each one that qualifies.
 */
package com.drarovan.flt.app;

import unnamed.EditorContext;
import unnamed.ProjectDocument;

/** Every minute: saves the modified documents that have a project folder of their own. */
public class AutosaveTask implements Runnable {

	private final MainApplication application;

	public AutosaveTask(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		for (final Object item : application.getDocuments().snapshot()) {
			final EditorContext document = (EditorContext) item;
			final ProjectDocument project = (ProjectDocument) document.getDocument();
			// A document is saved only if it is open, modified, not temporary and has save
			// permission granted; the cast assumes every context holds a ProjectDocument.
			if (document.isOpen() && project.isModified() && !project.isTemporary() && project.getSavePermission().isGranted()) {
				application.saveDocument(document, false, false, null, null);
			}
		}
	}
}
