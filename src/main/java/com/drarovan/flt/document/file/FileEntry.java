package com.drarovan.flt.document.file;

import java.io.File;

/** A file of the library or of a plug-in folder. */
public class FileEntry extends FileReference {

	public FileEntry(final File file) {
		super(file);
	}
}
