package com.drarovan.base.serial.file;

/** Reading or writing a document failed: unsupported file format version. */
public class UnsupportedFileFormatVersionException extends com.drarovan.base.serial.SerializationException {

	public UnsupportedFileFormatVersionException(final String message) {
		super(message);
	}
}
