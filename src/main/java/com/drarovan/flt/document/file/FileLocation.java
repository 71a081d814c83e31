package com.drarovan.flt.document.file;

import java.io.File;

/** A file given as a folder and a path relative to it. */
public class FileLocation {

	private final File file;

	public FileLocation(final File directory, final String path) {
		this.file = new File(directory, path);
	}

	public File getFile() {
		return file;
	}

	public String getName() {
		return file.getName();
	}
}
