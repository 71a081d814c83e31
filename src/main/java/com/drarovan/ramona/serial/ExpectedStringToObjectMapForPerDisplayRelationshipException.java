package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: ExpectedStringToObjectMapForPerDisplayRelationship. */
public class ExpectedStringToObjectMapForPerDisplayRelationshipException extends SerializationException {

	public ExpectedStringToObjectMapForPerDisplayRelationshipException(final String message) {
		super(message);
	}
}
