package com.drarovan.ramona.core;

public interface ObjectWriter {

	void markInvalid();
	void write(final String arg0);
}
