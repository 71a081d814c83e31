package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: MissingProperty. */
public class MissingPropertyException extends SerializationException {

	public MissingPropertyException(final String message) {
		super(message);
	}
}
