package com.drarovan.flt.app;

/** The user confirmed: the audio engine plays the engine session's document instead of the active one. */
final class EngineActivationCallback implements Runnable {

	private final MainApplication application;
	private final EngineSession engine;

	EngineActivationCallback(final MainApplication application, final EngineSession engine) {
		this.application = application;
		this.engine = engine;
	}

	@Override
	public void run() {
		application.syncDocumentState(engine);
	}
}
