package com.drarovan.base.serial;

public class InvalidUUIDException extends com.drarovan.base.serial.SerializationException {

	public InvalidUUIDException(final String message) {
		super(message);
	}
}
