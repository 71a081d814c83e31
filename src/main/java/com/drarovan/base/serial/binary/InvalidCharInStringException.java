package com.drarovan.base.serial.binary;

/** Reading or writing a document failed: invalid char in string. */
public class InvalidCharInStringException extends com.drarovan.base.serial.SerializationException {

	public InvalidCharInStringException(final String message) {
		super(message);
	}
}
