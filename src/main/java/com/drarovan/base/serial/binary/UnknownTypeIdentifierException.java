package com.drarovan.base.serial.binary;

public class UnknownTypeIdentifierException extends com.drarovan.base.serial.SerializationException {

	public UnknownTypeIdentifierException(final String message) {
		super(message);
	}
}
