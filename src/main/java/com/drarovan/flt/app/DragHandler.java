package com.drarovan.flt.app;

/** Follows a drag that the application began, until the pointer is let go. */
class DragHandler {

	private final MainApplication application;

	DragHandler(final MainApplication application) {
		this.application = application;
	}
}
