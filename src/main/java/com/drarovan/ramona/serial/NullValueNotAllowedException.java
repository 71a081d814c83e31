package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: NullValueNotAllowed. */
public class NullValueNotAllowedException extends SerializationException {

	public NullValueNotAllowedException(final String message) {
		super(message);
	}
}
