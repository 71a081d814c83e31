package com.drarovan.base.io;

/** A process that could not be run. */
public class ProcessException extends Exception {

	public ProcessException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
