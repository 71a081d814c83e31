package com.drarovan.base.serial.json;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnexpectedToken. */
public class UnexpectedTokenException extends SerializationException {

	public UnexpectedTokenException(final String message) {
		super(message);
	}
}
