package com.drarovan.ramona.serial;

public class ValueOutOfRangeException extends com.drarovan.base.serial.SerializationException {

	public ValueOutOfRangeException(final String message) {
		super(message);
	}
}
