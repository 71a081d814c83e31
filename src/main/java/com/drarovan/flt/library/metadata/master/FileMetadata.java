package com.drarovan.flt.library.metadata.master;

import java.io.File;

/** What the metadata readers read from a file of the library. */
public class FileMetadata {

	private final File file;

	public FileMetadata(final File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
