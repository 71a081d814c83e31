package com.drarovan.base.serial.json;

public class UnexpectedIdentifierException extends com.drarovan.base.serial.SerializationException {

	public UnexpectedIdentifierException(final String message) {
		super(message);
	}
}
