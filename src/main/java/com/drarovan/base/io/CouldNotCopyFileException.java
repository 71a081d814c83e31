/*
 * A checked IOException whose message names both files and which keeps the underlying failure as
 * its cause.
 */
package com.drarovan.base.io;

import java.io.File;
import java.io.IOException;

/** A file could not be copied. */
public class CouldNotCopyFileException extends IOException {

	public CouldNotCopyFileException(final File source, final File target, final Throwable cause) {
		super("Could not copy " + source + " to " + target, cause);
	}
}
