package com.drarovan.base.serial.json;

/** Reading or writing a document failed: unknown type identifier. */
public class UnknownTypeIdentifierException extends com.drarovan.base.serial.SerializationException {

	public UnknownTypeIdentifierException(final String message) {
		super(message);
	}
}
