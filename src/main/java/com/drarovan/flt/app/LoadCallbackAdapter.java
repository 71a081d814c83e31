package com.drarovan.flt.app;

import com.drarovan.flt.document.file.LoadCallback;
import java.io.IOException;

/** Hands the result of a background load to a callback on the application's event thread. */
class LoadCallbackAdapter implements LoadCallback {

	private final MainApplication application;
	private final LoadCallback callback;

	LoadCallbackAdapter(final MainApplication application, final LoadCallback callback) {
		this.application = application;
		this.callback = callback;
	}

	@Override
	public void onLoaded(final Object metadata) {
		application.invokeLater(() -> callback.onLoaded(metadata));
	}

	@Override
	public void onFailed(final IOException error) {
		application.invokeLater(() -> callback.onFailed(error));
	}
}
