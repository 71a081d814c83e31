package com.drarovan.base.extension.generator;

import java.io.File;

/** Generates driver (extension) projects from the templates in the template directory. */
public class TemplateGenerator {

	private static File templateDirectory;

	/** The directory holding the driver templates. */
	public static void setTemplateDirectory(final File directory) {
		templateDirectory = directory;
	}
}
