package com.drarovan.base.serial.json;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnexpectedIdentifier. */
public class UnexpectedIdentifierException extends SerializationException {

	public UnexpectedIdentifierException(final String message) {
		super(message);
	}
}
