package com.drarovan.ramona.serial;

/** Reading or writing a document failed: string too short. */
public class StringTooShortException extends com.drarovan.base.serial.SerializationException {

	public StringTooShortException(final String message) {
		super(message);
	}
}
