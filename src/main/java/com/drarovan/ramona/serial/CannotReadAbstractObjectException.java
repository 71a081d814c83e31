package com.drarovan.ramona.serial;

public class CannotReadAbstractObjectException extends com.drarovan.base.serial.SerializationException {

	public CannotReadAbstractObjectException(final String message) {
		super(message);
	}
}
