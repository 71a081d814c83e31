package com.drarovan.base.serial.json;

/** Reading or writing a document failed: unexpected token. */
public class UnexpectedTokenException extends com.drarovan.base.serial.SerializationException {

	public UnexpectedTokenException(final String message) {
		super(message);
	}
}
