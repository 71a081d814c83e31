package com.drarovan.base.serial;

/** A project file that cannot be read: InvalidUUID. */
public class InvalidUUIDException extends SerializationException {

	public InvalidUUIDException(final String message) {
		super(message);
	}
}
