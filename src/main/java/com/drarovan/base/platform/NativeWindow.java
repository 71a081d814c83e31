package com.drarovan.base.platform;

/** A window of the operating system's window system, which the window pieces of the program implement. */
public interface NativeWindow {

	/** Closes the window and frees what the window system holds for it. */
	void dispose();
}
