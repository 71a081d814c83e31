package com.drarovan.windowing_system;

/** A top-level window with a title, and its handle in the windowing system. */
public interface TitledWindowHandle {
	long getNativeHandle();
}
