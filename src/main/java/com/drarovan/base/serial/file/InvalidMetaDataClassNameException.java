package com.drarovan.base.serial.file;

/** Reading or writing a document failed: invalid meta data class name. */
public class InvalidMetaDataClassNameException extends com.drarovan.base.serial.SerializationException {

	public InvalidMetaDataClassNameException(final String message) {
		super(message);
	}
}
