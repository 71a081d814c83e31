package com.drarovan.base.serial;

/** A project file that cannot be read: InvalidClassIdentifier. */
public class InvalidClassIdentifierException extends SerializationException {

	public InvalidClassIdentifierException(final String message) {
		super(message);
	}
}
