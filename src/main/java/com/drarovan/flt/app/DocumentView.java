package com.drarovan.flt.app;

import com.drarovan.flt.document_view_settings.ViewSettings;

/** A project's editor as the document code finds it ({@code findViewFor}). */
public class DocumentView extends ProjectWindow {

	DocumentView(final DocumentHost host, final ViewSettings settings) {
		super(host, settings);
	}

	/** The project's engine connection is up: the project plays from now on. */
	public void activate() {
		getProject().activateEngine(null);
	}
}
