package com.drarovan.ramona.serial;

public class UnknownClassIDException extends com.drarovan.base.serial.SerializationException {

	public UnknownClassIDException(final String message) {
		super(message);
	}
}
