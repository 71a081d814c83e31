package com.drarovan.ramona.serial;

public class InvalidNumberOfObjectsInOneToManyRelationshipException extends com.drarovan.base.serial.SerializationException {

	public InvalidNumberOfObjectsInOneToManyRelationshipException(final String message) {
		super(message);
	}
}
