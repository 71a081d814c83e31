package com.drarovan.flt.app;

/** The application's source of background data. */
public class DataSource {

	final AudioEngineHost application;

	public DataSource(final AudioEngineHost application) {
		this.application = application;
	}
}
