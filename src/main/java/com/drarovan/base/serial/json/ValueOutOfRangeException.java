package com.drarovan.base.serial.json;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: ValueOutOfRange. */
public class ValueOutOfRangeException extends SerializationException {

	public ValueOutOfRangeException(final String message) {
		super(message);
	}
}
