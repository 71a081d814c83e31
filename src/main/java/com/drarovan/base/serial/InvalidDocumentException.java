package com.drarovan.base.serial;

public class InvalidDocumentException extends com.drarovan.base.serial.SerializationException {

	public InvalidDocumentException(final String message) {
		super(message);
	}
}
