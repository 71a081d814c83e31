package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: InvalidNumberOfObjectsInOneToManyRelationship. */
public class InvalidNumberOfObjectsInOneToManyRelationshipException extends SerializationException {

	public InvalidNumberOfObjectsInOneToManyRelationshipException(final String message) {
		super(message);
	}
}
