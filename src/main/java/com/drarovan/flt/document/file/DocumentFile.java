package com.drarovan.flt.document.file;

import java.io.File;

/** A document file (a device, preset or project) that the program reads. */
public class DocumentFile {

	private final File file;

	public DocumentFile(final File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
