package com.drarovan.base.serial;

/** A project file that cannot be read: InvalidPropertyIdentifier. */
public class InvalidPropertyIdentifierException extends SerializationException {

	public InvalidPropertyIdentifierException(final String message) {
		super(message);
	}
}
