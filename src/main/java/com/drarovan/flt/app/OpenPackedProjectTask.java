/*
 * Loads a packed project's project file on a worker thread, sets its path according to whether it
 * is a template, then hands it to the application on the event thread to open as the last
 * document.
 */
package com.drarovan.flt.app;

import java.io.File;
import java.util.Set;

import com.drarovan.flt.document_view_settings.ViewSettings;

import unnamed.Debug;
import unnamed.PackedProjectFormat;
import unnamed.Project;
import unnamed.ProjectDocument;
import unnamed.RenderNode;

/**
 * Opens a packed project (a folder *.bwpackage holding a project file) on a worker thread. A template
 * opens as a new, untitled document with the template's content.
 */
public class OpenPackedProjectTask {

	private final MainApplication application;
	private final Set flags;
	private final File packedProjectFile;
	private final boolean isTemplate;

	public OpenPackedProjectTask(final MainApplication application, final Set flags, final File packedProjectFile, final RenderNode oldDoc, final boolean isTemplate) {
		this.application = application;
		this.flags = flags;
		this.packedProjectFile = packedProjectFile;
		this.isTemplate = isTemplate;
	}

	public void start() {
		// Read on the calling thread, before the worker starts.
		final String userName = application.getUserName();
		new Thread(() -> {
			try {
				// The project file is located inside the package folder before loading.
				final Project project = (Project) ProjectDocument.load(PackedProjectFormat.getInstance().findProjectFile(packedProjectFile), userName);
				// A template gets a fresh path under the temporary projects folder, named by its
				// id, so saving cannot overwrite the template.
				if (isTemplate) {
					project.setNew(true);
					project.setPath(new File(application.getTempProjectsDir(), project.getId().toString()).getPath());
				} else {
					// A regular package keeps its own folder both as its path and as its package
					// directory.
					project.setPath(packedProjectFile.getAbsolutePath());
					project.setPackageDirectory(packedProjectFile);
				}
				// Opening touches the document list, so it waits for the event thread; the list's
				// size at that moment places the new document last.
				application.invokeLater(() -> {
					application.openDocument(project, ViewSettings.defaults(), application.getDocuments().size(), flags);
					// Marked initialized only after openDocument returns.
					project.setInitialized(true);
				});
			} catch (final Exception e) {
				// Any failure, in finding, loading or preparing the project, is only logged;
				// nothing opens and the user sees no message.
				Debug.LOG.error("Could not open " + packedProjectFile + ": " + e.getMessage());
			}
		}, "Open " + packedProjectFile.getName()).start();
	}
}
