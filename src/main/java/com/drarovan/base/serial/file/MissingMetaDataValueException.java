package com.drarovan.base.serial.file;

/** Reading or writing a document failed: missing meta data value. */
public class MissingMetaDataValueException extends com.drarovan.base.serial.SerializationException {

	public MissingMetaDataValueException(final String message) {
		super(message);
	}
}
