package com.drarovan.ramona.serial;

/** Reading or writing a document failed: string too long. */
public class StringTooLongException extends com.drarovan.base.serial.SerializationException {

	public StringTooLongException(final String message) {
		super(message);
	}
}
