package com.drarovan.flt.document.file;

import java.io.File;

import unnamed.ProjectDocument;

/** The project folder a project file lies in. */
public class ProjectDirectory {

	private final File directory;

	private ProjectDirectory(final File directory) {
		this.directory = directory;
	}

	/** The folder of a project file (*.bwproject); null for any other file. */
	public static ProjectDirectory find(final File file) {
		return file.isFile() && file.getName().endsWith("." + ProjectDocument.FILE_EXTENSION) ? new ProjectDirectory(file.getAbsoluteFile().getParentFile()) : null;
	}

	public File getDirectory() {
		return directory;
	}
}
