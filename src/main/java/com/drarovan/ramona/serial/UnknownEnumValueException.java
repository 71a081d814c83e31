package com.drarovan.ramona.serial;

/** Reading or writing a document failed: unknown enum value. */
public class UnknownEnumValueException extends com.drarovan.base.serial.SerializationException {

	public UnknownEnumValueException(final String message) {
		super(message);
	}
}
