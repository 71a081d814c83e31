package com.drarovan.ramona.serial;

public class UnknownEnumValueException extends com.drarovan.base.serial.SerializationException {

	public UnknownEnumValueException(final String message) {
		super(message);
	}
}
