package com.drarovan.ramona.serial;

/** Reading or writing a document failed: unknown class name. */
public class UnknownClassNameException extends com.drarovan.base.serial.SerializationException {

	public UnknownClassNameException(final String message) {
		super(message);
	}
}
