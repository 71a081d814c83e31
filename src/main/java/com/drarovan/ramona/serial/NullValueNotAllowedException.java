package com.drarovan.ramona.serial;

public class NullValueNotAllowedException extends com.drarovan.base.serial.SerializationException {

	public NullValueNotAllowedException(final String message) {
		super(message);
	}
}
