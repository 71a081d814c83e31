package com.drarovan.base.serial.file;

public class InvalidFileHeaderException extends com.drarovan.base.serial.SerializationException {

	public InvalidFileHeaderException(final String message) {
		super(message);
	}
}
