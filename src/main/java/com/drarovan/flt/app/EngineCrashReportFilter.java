/*
 * Picks out the engine's crash reports from a folder listing by file name alone, matched against
 * the engine executable's name.
 */
package com.drarovan.flt.app;

import java.io.File;
import java.io.FileFilter;

/** Accepts the system's crash reports of the engine executable (macOS: "NAME_....crash"). */
final class EngineCrashReportFilter implements FileFilter {

	private final MainApplication application;
	private final File engineExecutable;

	EngineCrashReportFilter(final MainApplication application, final File engineExecutable) {
		this.application = application;
		this.engineExecutable = engineExecutable;
	}

	@Override
	public boolean accept(final File file) {
		// The underscore is required: for an executable named "engine", "engine_x.crash" passes,
		// while "engine.crash" and "engine_x.log" do not; the folder part of the path is never
		// compared.
		return file.getName().startsWith(engineExecutable.getName() + "_") && file.getName().endsWith(".crash");
	}
}
