package com.drarovan.base.serial.binary;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: InvalidCharInString. */
public class InvalidCharInStringException extends SerializationException {

	public InvalidCharInStringException(final String message) {
		super(message);
	}
}
