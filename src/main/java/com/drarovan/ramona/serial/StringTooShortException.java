package com.drarovan.ramona.serial;

public class StringTooShortException extends com.drarovan.base.serial.SerializationException {

	public StringTooShortException(final String message) {
		super(message);
	}
}
