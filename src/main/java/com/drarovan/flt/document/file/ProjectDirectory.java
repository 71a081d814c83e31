package com.drarovan.flt.document.file;

import java.io.File;

import unnamed.ProjectDocument;

/** A project folder: the folder that holds a project's file (folder-name.bwproject). */
public class ProjectDirectory {

	private final File directory;

	private ProjectDirectory(final File directory) {
		this.directory = directory;
	}

	/** The project folder of a project file (*.bwproject) or the project folder itself; null for any other file. */
	public static ProjectDirectory find(final File file) {
		final File absolute = file.getAbsoluteFile();
		if (absolute.isDirectory()) {
			return new File(absolute, absolute.getName() + "." + ProjectDocument.FILE_EXTENSION).isFile() ? new ProjectDirectory(absolute) : null;
		}
		return absolute.isFile() && absolute.getName().endsWith("." + ProjectDocument.FILE_EXTENSION) ? new ProjectDirectory(absolute.getParentFile()) : null;
	}

	public File getDirectory() {
		return directory;
	}
}
