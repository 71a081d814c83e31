package com.drarovan.base.serial;

public class CannotConvertTypeException extends com.drarovan.base.serial.SerializationException {

	public CannotConvertTypeException(final String message) {
		super(message);
	}
}
