package com.drarovan.base.io;

import java.io.IOException;

/** A file that could not be copied. */
public class CouldNotCopyFileException extends IOException {

	public CouldNotCopyFileException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
