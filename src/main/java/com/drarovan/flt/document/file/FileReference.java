/*
 * Wraps one file, reports the file's type on request and prints as the file's path.
 */
package com.drarovan.flt.document.file;

import java.io.File;
import unnamed.FileType;

/** A file the program reads, with its type. */
public class FileReference implements unnamed.DocumentEntry {

	private final File file;

	public FileReference(final File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public FileType getFileType() {
		// The type is not cached: each call asks FileType again.
		return FileType.forFile(file);
	}

	@Override
	public String toString() {
		return file.getPath();
	}
}
