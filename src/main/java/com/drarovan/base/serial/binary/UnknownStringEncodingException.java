package com.drarovan.base.serial.binary;

public class UnknownStringEncodingException extends com.drarovan.base.serial.SerializationException {

	public UnknownStringEncodingException(final String message) {
		super(message);
	}
}
