package com.drarovan.base.serial.file;

public class UnnamedMetaValueException extends com.drarovan.base.serial.SerializationException {

	public UnnamedMetaValueException(final String message) {
		super(message);
	}
}
