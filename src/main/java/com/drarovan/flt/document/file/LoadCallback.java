package com.drarovan.flt.document.file;

import java.io.IOException;

/** Told when a file that was loaded in the background is read, or cannot be. */
public interface LoadCallback {

	void onLoaded(Object metadata);

	void onFailed(IOException error);
}
