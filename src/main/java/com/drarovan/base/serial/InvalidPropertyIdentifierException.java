package com.drarovan.base.serial;

public class InvalidPropertyIdentifierException extends com.drarovan.base.serial.SerializationException {

	public InvalidPropertyIdentifierException(final String message) {
		super(message);
	}
}
