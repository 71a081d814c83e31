package com.drarovan.ramona.serial;

public class UnknownClassNameException extends com.drarovan.base.serial.SerializationException {

	public UnknownClassNameException(final String message) {
		super(message);
	}
}
