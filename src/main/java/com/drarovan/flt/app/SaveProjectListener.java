/*
 * File-dialog listener that keeps the save options it was built with. Once a file is chosen, it
 * hands the document, the chosen file and those options to the application's saveDocumentTo.
 */
package com.drarovan.flt.app;

import java.io.File;

import com.drarovan.flt.document.core.iface.Document;
import com.drarovan.windowing_system.FileBrowser;

import unnamed.EditorContext;

/** Saves the document where the file dialog chose. */
public class SaveProjectListener implements FileBrowser.Listener {

	private final MainApplication application;
	private final EditorContext document;
	private final boolean savePlugins;
	/**
	 * savePlugins and force pass through untouched; this listener gives them no meaning of its
	 * own.
	 */
	private final boolean force;
	private final SaveCallback onComplete;

	public SaveProjectListener(final MainApplication application, final EditorContext document, final boolean savePlugins, final boolean force, final SaveCallback onComplete, final Document model) {
		this.application = application;
		this.document = document;
		this.savePlugins = savePlugins;
		this.force = force;
		this.onComplete = onComplete;
	}

	@Override
	public void fileChosen(final File file) {
		// The chosen file goes on as it is; any naming of folder versus project file is left to
		// the save.
		application.saveDocumentTo(document, file, savePlugins, force, onComplete);
	}
}
