package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: DocumentConversion. */
public class DocumentConversionException extends SerializationException {

	public DocumentConversionException(final String message) {
		super(message);
	}
}
