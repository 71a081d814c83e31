package com.drarovan.flt.app;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program. Arguments that begin with '-' are options for the application; the others
 * are file paths or actions that the application runs once it has started.
 * <p>
 * All folders derive from the user.home system property.
 */
public final class DrarovanStudioMain {

	static DrarovanStudioMain instance;
	static File logFile;

	public static void main(final String[] commandLine) {
		launch(commandLine, true);
	}

	/** Starts the application; with exitProcess, quitting it ends the process. */
	static MainApplication launch(final String[] commandLine, final boolean exitProcess) {
		instance = new DrarovanStudioMain();
		logFile = new File(new File(getSettingsDirectory(), "log"), "DrarovanStudio.log");
		final List options = new ArrayList();
		final List extraArgs = new ArrayList();
		for (final String argument : commandLine) {
			(argument.startsWith("-") ? options : extraArgs).add(argument);
		}
		final MainApplication application = new MainApplication((String[]) options.toArray(new String[0]), (String[]) extraArgs.toArray(new String[0]));
		application.start(exitProcess);
		return application;
	}

	/** The folder of the user's settings and data. */
	public static File getSettingsDirectory() {
		return new File(System.getProperty("user.home"), ".DrarovanStudio");
	}

	public static File getDataDirectory() {
		return getSettingsDirectory();
	}

	public static File getUserDirectory() {
		return getSettingsDirectory();
	}

	public static File getUserDataDirectory() {
		return getSettingsDirectory();
	}
}
