package com.drarovan.base.serial.file;

public class IncorrectMaginNumberException extends com.drarovan.base.serial.SerializationException {

	public IncorrectMaginNumberException(final String message) {
		super(message);
	}
}
