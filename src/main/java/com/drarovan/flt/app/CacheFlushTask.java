package com.drarovan.flt.app;

/** Flushes the application's caches; scheduled to repeat. */
final class CacheFlushTask implements Runnable {

	private final AudioEngineHost application;

	CacheFlushTask(final AudioEngineHost application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.flushCaches();
	}
}
