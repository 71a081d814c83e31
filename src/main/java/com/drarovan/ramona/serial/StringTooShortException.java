package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: StringTooShort. */
public class StringTooShortException extends SerializationException {

	public StringTooShortException(final String message) {
		super(message);
	}
}
