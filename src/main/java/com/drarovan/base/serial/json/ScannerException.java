package com.drarovan.base.serial.json;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: Scanner. */
public class ScannerException extends SerializationException {

	public ScannerException(final String message) {
		super(message);
	}
}
