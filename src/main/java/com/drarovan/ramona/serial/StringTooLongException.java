package com.drarovan.ramona.serial;

public class StringTooLongException extends com.drarovan.base.serial.SerializationException {

	public StringTooLongException(final String message) {
		super(message);
	}
}
