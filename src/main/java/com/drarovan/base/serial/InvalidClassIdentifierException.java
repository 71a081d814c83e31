package com.drarovan.base.serial;

/** Reading or writing a document failed: invalid class identifier. */
public class InvalidClassIdentifierException extends com.drarovan.base.serial.SerializationException {

	public InvalidClassIdentifierException(final String message) {
		super(message);
	}
}
