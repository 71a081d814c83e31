package com.drarovan.base.serial.json;

public class ValueOutOfRangeException extends com.drarovan.base.serial.SerializationException {

	public ValueOutOfRangeException(final String message) {
		super(message);
	}
}
