package com.drarovan.ramona.serial;

/** Reading or writing a document failed: could not read relationship item. */
public class CouldNotReadRelationshipItemException extends com.drarovan.base.serial.SerializationException {

	public CouldNotReadRelationshipItemException(final String message) {
		super(message);
	}
}
