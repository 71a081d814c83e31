package com.drarovan.base.serial;

/** Reading or writing a document failed: invalid document. */
public class InvalidDocumentException extends com.drarovan.base.serial.SerializationException {

	public InvalidDocumentException(final String message) {
		super(message);
	}
}
