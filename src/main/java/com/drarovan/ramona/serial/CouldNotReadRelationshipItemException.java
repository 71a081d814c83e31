package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: CouldNotReadRelationshipItem. */
public class CouldNotReadRelationshipItemException extends SerializationException {

	public CouldNotReadRelationshipItemException(final String message) {
		super(message);
	}
}
