package com.drarovan.base.serial.file;

public class InvalidDocumentVersionException extends com.drarovan.base.serial.SerializationException {

	public InvalidDocumentVersionException(final String message) {
		super(message);
	}
}
