package com.drarovan.ramona.serial;

public class UnexpectedObjectTypeException extends com.drarovan.base.serial.SerializationException {

	public UnexpectedObjectTypeException(final String message) {
		super(message);
	}
}
