package com.drarovan.flt.library.metadata.reader.exception;

/** A file whose metadata cannot be read (not of a kind the readers know, or broken). */
public class CouldNotReadMetadataException extends Exception {

	public CouldNotReadMetadataException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
