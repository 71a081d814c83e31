package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: CannotReadAbstractObject. */
public class CannotReadAbstractObjectException extends SerializationException {

	public CannotReadAbstractObjectException(final String message) {
		super(message);
	}
}
