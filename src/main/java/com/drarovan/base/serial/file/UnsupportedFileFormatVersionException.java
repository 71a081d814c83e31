package com.drarovan.base.serial.file;

public class UnsupportedFileFormatVersionException extends com.drarovan.base.serial.SerializationException {

	public UnsupportedFileFormatVersionException(final String message) {
		super(message);
	}
}
