package com.drarovan.base.serial.json;

public class InvalidItemFoundInObjectListException extends com.drarovan.base.serial.SerializationException {

	public InvalidItemFoundInObjectListException(final String message) {
		super(message);
	}
}
