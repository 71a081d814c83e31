package com.drarovan.base.io;

import java.io.File;

/** A directory could not be copied. */
public class CouldNotCopyDirectoryException extends Exception {

	public CouldNotCopyDirectoryException(final File source, final File target, final Throwable cause) {
		super("Could not copy " + source + " to " + target, cause);
	}
}
