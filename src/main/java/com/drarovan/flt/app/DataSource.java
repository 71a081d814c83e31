package com.drarovan.flt.app;

/** The application's source of background data; the pieces that start and trigger it come later. */
public class DataSource {

	final AudioEngineHost application;

	public DataSource(final AudioEngineHost application) {
		this.application = application;
	}
}
