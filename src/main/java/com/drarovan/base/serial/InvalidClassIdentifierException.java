package com.drarovan.base.serial;

public class InvalidClassIdentifierException extends com.drarovan.base.serial.SerializationException {

	public InvalidClassIdentifierException(final String message) {
		super(message);
	}
}
