package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnknownEnumValue. */
public class UnknownEnumValueException extends SerializationException {

	public UnknownEnumValueException(final String message) {
		super(message);
	}
}
