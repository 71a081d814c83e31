package com.drarovan.base.io;

import java.io.File;
import java.io.IOException;

/** A file could not be deleted. */
public class CouldNotDeleteFileException extends IOException {

	public CouldNotDeleteFileException(final File file) {
		super("Could not delete file " + file);
	}
}
