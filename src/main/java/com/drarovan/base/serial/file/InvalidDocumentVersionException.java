package com.drarovan.base.serial.file;

/** Reading or writing a document failed: invalid document version. */
public class InvalidDocumentVersionException extends com.drarovan.base.serial.SerializationException {

	public InvalidDocumentVersionException(final String message) {
		super(message);
	}
}
