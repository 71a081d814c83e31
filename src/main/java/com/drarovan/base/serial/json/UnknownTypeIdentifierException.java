package com.drarovan.base.serial.json;

public class UnknownTypeIdentifierException extends com.drarovan.base.serial.SerializationException {

	public UnknownTypeIdentifierException(final String message) {
		super(message);
	}
}
