package com.drarovan.flt.app;

import java.util.function.Consumer;
import unnamed.RenderNode;

/** Has a view that was prepared in the background painted, on the event thread. */
final class RenderCompletionHandler implements Consumer {

	private final MainApplication application;

	RenderCompletionHandler(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void accept(final Object node) {
		application.invokeLater(((RenderNode) node)::repaint);
	}
}
