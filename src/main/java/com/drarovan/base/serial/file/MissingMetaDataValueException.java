package com.drarovan.base.serial.file;

public class MissingMetaDataValueException extends com.drarovan.base.serial.SerializationException {

	public MissingMetaDataValueException(final String message) {
		super(message);
	}
}
