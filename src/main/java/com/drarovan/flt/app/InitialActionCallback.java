package com.drarovan.flt.app;

import java.util.function.Consumer;

/** Runs one action given on the command line: opens the file it names. */
final class InitialActionCallback implements Consumer {

	private final MainApplication application;

	InitialActionCallback(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void accept(final Object action) {
		application.openDocumentFromCommand((String) action);
	}
}
