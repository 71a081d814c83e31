package com.drarovan.base.serial;

/** Reading or writing a document failed: invalid property identifier. */
public class InvalidPropertyIdentifierException extends com.drarovan.base.serial.SerializationException {

	public InvalidPropertyIdentifierException(final String message) {
		super(message);
	}
}
