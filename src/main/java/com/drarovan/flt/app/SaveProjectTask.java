/*
 * Saves a project on a new named thread and hands the outcome back to the application's event
 * thread. There it clears the saving flag, logs success or the IOException, and calls the callback
 * only on success.
 */
package com.drarovan.flt.app;

import java.io.File;
import java.io.IOException;

import unnamed.ApplicationRegistry;
import unnamed.Debug;
import unnamed.EditorContext;
import unnamed.ProjectDocument;

/**
 * Saves a project on a worker thread: into the file named *.bwproject, or into the project folder
 * (as folder/folder-name.bwproject). A saved project file is the project's from then on.
 */
public class SaveProjectTask {

	private final EditorContext document;
	private final File target;
	private final SaveCallback onComplete;

	public SaveProjectTask(final EditorContext document, final File target, final boolean savePlugins, final boolean force, final SaveCallback onComplete) {
		this.document = document;
		this.target = target;
		this.onComplete = onComplete;
	}

	public void start() {
		final ProjectDocument project = (ProjectDocument) document.getDocument();
		project.setSaving(true);
		// A target that does not end in the extension is taken as a folder, so a target "Demo"
		// becomes Demo/Demo.FILE_EXTENSION; a target ending in the extension is used as it is.
		final boolean projectFile = !target.getName().endsWith("." + ProjectDocument.FILE_EXTENSION);
		final File file = projectFile ? new File(target, target.getName() + "." + ProjectDocument.FILE_EXTENSION) : target;
		new Thread(() -> {
			IOException failure = null;
			try {
				project.save(file);
			} catch (final IOException e) {
				failure = e;
			}
			// This effectively final copy is needed for the event-thread lambda to capture the
			// result.
			final IOException error = failure;
			ApplicationRegistry.getCurrent().invokeLater(() -> {
				project.setSaving(false);
				if (error != null) {
					Debug.LOG.exception("Could not save " + file, error);
					// On failure the path and the new, temporary and modified flags stay as they
					// were, and onComplete is skipped.
					return;
				}
				Debug.LOG.info("Saved " + file);
				// Only a save into a folder sets the path, to the folder's absolute path, and
				// clears the project's flags.
				if (projectFile) {
					project.setPath(target.getAbsolutePath());
					project.setNew(false);
					project.setTemporary(false);
					project.setModified(false);
				}
				if (onComplete != null) {
					onComplete.onSaved();
				}
			});
		}, "Save " + file.getName()).start();
	}
}
