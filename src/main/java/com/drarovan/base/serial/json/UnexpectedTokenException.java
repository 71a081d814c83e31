package com.drarovan.base.serial.json;

public class UnexpectedTokenException extends com.drarovan.base.serial.SerializationException {

	public UnexpectedTokenException(final String message) {
		super(message);
	}
}
