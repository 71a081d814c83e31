package com.drarovan.ramona.serial;

/** Reading or writing a document failed: null value not allowed. */
public class NullValueNotAllowedException extends com.drarovan.base.serial.SerializationException {

	public NullValueNotAllowedException(final String message) {
		super(message);
	}
}
