package com.drarovan.base.io;

/** Whether a write replaces a file or appends to it. */
public enum WriteMode {
	REPLACE, APPEND
}
