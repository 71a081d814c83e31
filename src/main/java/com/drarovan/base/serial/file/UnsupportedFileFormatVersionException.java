package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnsupportedFileFormatVersion. */
public class UnsupportedFileFormatVersionException extends SerializationException {

	public UnsupportedFileFormatVersionException(final String message) {
		super(message);
	}
}
