package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: InvalidDocumentVersion. */
public class InvalidDocumentVersionException extends SerializationException {

	public InvalidDocumentVersionException(final String message) {
		super(message);
	}
}
