package com.drarovan.base.serial;

/** A project file that cannot be read: InvalidDocument. */
public class InvalidDocumentException extends SerializationException {

	public InvalidDocumentException(final String message) {
		super(message);
	}
}
