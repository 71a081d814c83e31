package com.drarovan.base.serial.file;

public class InvalidMetaDataValueException extends com.drarovan.base.serial.SerializationException {

	public InvalidMetaDataValueException(final String message) {
		super(message);
	}
}
