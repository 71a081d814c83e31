package com.drarovan.base.serial.json;

/** Reading or writing a document failed: scanner. */
public class ScannerException extends com.drarovan.base.serial.SerializationException {

	public ScannerException(final String message) {
		super(message);
	}
}
