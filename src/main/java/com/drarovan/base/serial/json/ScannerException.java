package com.drarovan.base.serial.json;

public class ScannerException extends com.drarovan.base.serial.SerializationException {

	public ScannerException(final String message) {
		super(message);
	}
}
