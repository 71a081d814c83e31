package com.drarovan.ramona.serial;

public class MissingPropertyException extends com.drarovan.base.serial.SerializationException {

	public MissingPropertyException(final String message) {
		super(message);
	}
}
