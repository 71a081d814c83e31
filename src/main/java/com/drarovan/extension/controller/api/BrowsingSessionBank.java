/*
 * Declares how a script pages through the browser's sessions. It offers read-only values for the
 * item count and whether scrolling is possible, settable values for the cursor and scroll
 * position, and scrolling by single steps or by whole pages.
 */
package com.drarovan.extension.controller.api;

import com.drarovan.extension.callback.BooleanValueChangedCallback;
import com.drarovan.extension.callback.IntegerValueChangedCallback;

/** A window of a few of the browser's sessions that a controller script scrolls through. */
public interface BrowsingSessionBank {

	int getSize();

	int getSizeOfBank();

	GenericBrowsingSession getItemAt(int index);

	GenericBrowsingSession getSession(int index);

	IntegerValue itemCount();

	SettableIntegerValue cursorIndex();

	SettableIntegerValue scrollPosition();

	BooleanValue canScrollBackwards();

	BooleanValue canScrollForwards();

	void scrollBy(int count);

	void scrollByPages(int count);

	void scrollUp();

	void scrollDown();

	void scrollPageUp();

	void scrollPageDown();

	/**
	 * These add-observer methods take the plain callback types directly, next to the observable
	 * value objects above.
	 */
	void addScrollPositionObserver(IntegerValueChangedCallback callback);

	void addCanScrollUpObserver(BooleanValueChangedCallback callback);

	void addCanScrollDownObserver(BooleanValueChangedCallback callback);

	void addEntryCountObserver(IntegerValueChangedCallback callback);
}
