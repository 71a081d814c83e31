package com.drarovan.base.serial.file;

public class DocumentConversionException extends com.drarovan.base.serial.SerializationException {

	public DocumentConversionException(final String message) {
		super(message);
	}
}
