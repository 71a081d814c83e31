package com.drarovan.base.platform;

/** A window of the operating system's window system. */
public interface NativeWindow {

	/** Closes the window and frees what the window system holds for it. */
	void dispose();
}
