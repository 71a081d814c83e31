package com.drarovan.base.serial.file;

/** Reading or writing a document failed: invalid meta data value. */
public class InvalidMetaDataValueException extends com.drarovan.base.serial.SerializationException {

	public InvalidMetaDataValueException(final String message) {
		super(message);
	}
}
