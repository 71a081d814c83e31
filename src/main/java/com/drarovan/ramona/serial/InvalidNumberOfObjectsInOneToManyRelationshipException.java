package com.drarovan.ramona.serial;

/** Reading or writing a document failed: invalid number of objects in one to many relationship. */
public class InvalidNumberOfObjectsInOneToManyRelationshipException extends com.drarovan.base.serial.SerializationException {

	public InvalidNumberOfObjectsInOneToManyRelationshipException(final String message) {
		super(message);
	}
}
