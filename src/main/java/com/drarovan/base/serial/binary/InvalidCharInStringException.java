package com.drarovan.base.serial.binary;

public class InvalidCharInStringException extends com.drarovan.base.serial.SerializationException {

	public InvalidCharInStringException(final String message) {
		super(message);
	}
}
