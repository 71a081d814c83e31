package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnexpectedObjectType. */
public class UnexpectedObjectTypeException extends SerializationException {

	public UnexpectedObjectTypeException(final String message) {
		super(message);
	}
}
