package com.drarovan.flt.app;

/** The application's data source for its views; closed at shutdown. */
public class AppDataSource {

	private boolean open = true;

	public AppDataSource(final MainApplication application) {
	}

	public void close() {
		open = false;
	}
}
