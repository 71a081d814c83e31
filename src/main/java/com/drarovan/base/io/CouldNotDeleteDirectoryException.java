package com.drarovan.base.io;

import java.io.File;
import java.io.IOException;

/** A directory, or something in it, could not be deleted. */
public class CouldNotDeleteDirectoryException extends IOException {

	public CouldNotDeleteDirectoryException(final File directory) {
		super("Could not delete directory " + directory);
	}
}
