package com.drarovan.base.serial;

/** Reading or writing a document failed: invalid UUID. */
public class InvalidUUIDException extends com.drarovan.base.serial.SerializationException {

	public InvalidUUIDException(final String message) {
		super(message);
	}
}
