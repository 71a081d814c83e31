package com.drarovan.ramona.serial;

/** Reading or writing a document failed: missing property. */
public class MissingPropertyException extends com.drarovan.base.serial.SerializationException {

	public MissingPropertyException(final String message) {
		super(message);
	}
}
