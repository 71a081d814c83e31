package com.drarovan.base.serial.file;

public class UnknownSerializationFormatException extends com.drarovan.base.serial.SerializationException {

	public UnknownSerializationFormatException(final String message) {
		super(message);
	}
}
