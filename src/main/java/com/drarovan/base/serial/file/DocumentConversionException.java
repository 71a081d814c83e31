package com.drarovan.base.serial.file;

/** Reading or writing a document failed: document conversion. */
public class DocumentConversionException extends com.drarovan.base.serial.SerializationException {

	public DocumentConversionException(final String message) {
		super(message);
	}
}
