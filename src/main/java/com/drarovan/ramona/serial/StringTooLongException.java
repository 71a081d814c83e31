package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: StringTooLong. */
public class StringTooLongException extends SerializationException {

	public StringTooLongException(final String message) {
		super(message);
	}
}
