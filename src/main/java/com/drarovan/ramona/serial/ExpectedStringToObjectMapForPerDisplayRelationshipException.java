package com.drarovan.ramona.serial;

public class ExpectedStringToObjectMapForPerDisplayRelationshipException extends com.drarovan.base.serial.SerializationException {

	public ExpectedStringToObjectMapForPerDisplayRelationshipException(final String message) {
		super(message);
	}
}
