package com.drarovan.base.serial.binary;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnknownTypeIdentifier. */
public class UnknownTypeIdentifierException extends SerializationException {

	public UnknownTypeIdentifierException(final String message) {
		super(message);
	}
}
