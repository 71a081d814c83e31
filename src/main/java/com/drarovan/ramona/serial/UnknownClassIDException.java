package com.drarovan.ramona.serial;

/** Reading or writing a document failed: unknown class ID. */
public class UnknownClassIDException extends com.drarovan.base.serial.SerializationException {

	public UnknownClassIDException(final String message) {
		super(message);
	}
}
