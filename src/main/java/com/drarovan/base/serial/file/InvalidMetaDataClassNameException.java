package com.drarovan.base.serial.file;

public class InvalidMetaDataClassNameException extends com.drarovan.base.serial.SerializationException {

	public InvalidMetaDataClassNameException(final String message) {
		super(message);
	}
}
