package com.drarovan.base.serial.file;

/** Reading or writing a document failed: incorrect magic number. */
public class IncorrectMaginNumberException extends com.drarovan.base.serial.SerializationException {

	public IncorrectMaginNumberException(final String message) {
		super(message);
	}
}
