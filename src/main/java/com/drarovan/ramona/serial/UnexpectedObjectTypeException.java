package com.drarovan.ramona.serial;

/** Reading or writing a document failed: unexpected object type. */
public class UnexpectedObjectTypeException extends com.drarovan.base.serial.SerializationException {

	public UnexpectedObjectTypeException(final String message) {
		super(message);
	}
}
