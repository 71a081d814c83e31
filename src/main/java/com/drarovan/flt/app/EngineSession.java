package com.drarovan.flt.app;

import java.io.File;
import unnamed.EditorContext;

/** {@link EditorContext} under another name: a document as the audio engine plays it. */
public class EngineSession extends EditorContext {

	public EngineSession(final File file) {
		super(file);
	}

	/** Starts playing the document in the engine. */
	public void startSession() {
		getDocumentView().setFocusTarget(null);
	}
}
