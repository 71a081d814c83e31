package com.drarovan.base.serial.json;

/** Reading or writing a document failed: unexpected identifier. */
public class UnexpectedIdentifierException extends com.drarovan.base.serial.SerializationException {

	public UnexpectedIdentifierException(final String message) {
		super(message);
	}
}
