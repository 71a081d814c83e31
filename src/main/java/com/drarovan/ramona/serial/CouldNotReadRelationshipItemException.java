package com.drarovan.ramona.serial;

public class CouldNotReadRelationshipItemException extends com.drarovan.base.serial.SerializationException {

	public CouldNotReadRelationshipItemException(final String message) {
		super(message);
	}
}
