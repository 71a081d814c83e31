package com.drarovan.base.serial.file;

/** Reading or writing a document failed: invalid file header. */
public class InvalidFileHeaderException extends com.drarovan.base.serial.SerializationException {

	public InvalidFileHeaderException(final String message) {
		super(message);
	}
}
