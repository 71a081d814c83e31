/*
 * Bridges the file dialog to the export, holding the document and completion action until a file
 * is picked.
 */
package com.drarovan.flt.app;

import java.io.File;

import com.drarovan.windowing_system.FileBrowser;

import unnamed.EditorContext;

/** Exports the document to the MIDI file the file dialog chose. */
public class ExportMidiListener implements FileBrowser.Listener {

	private final MainApplication application;
	private final EditorContext document;
	private final Runnable onComplete;

	public ExportMidiListener(final MainApplication application, final EditorContext document, final Runnable onComplete) {
		this.application = application;
		this.document = document;
		this.onComplete = onComplete;
	}

	@Override
	public void fileChosen(final File file) {
		// The export itself and its threading are left to the application; onComplete is handed on
		// unchanged.
		application.exportTo(document, file, onComplete);
	}
}
