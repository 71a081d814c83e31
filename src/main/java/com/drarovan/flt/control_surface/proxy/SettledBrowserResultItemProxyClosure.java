/*
 * Value-event listener that casts each event's source to a results session and points the settled
 * result item at that session's selected result.
 */
package com.drarovan.flt.control_surface.proxy;

import unnamed.BrowserResultsSession;
import unnamed.ValueEvent;
import unnamed.ValueEventListener;

/** Points the settled result item at the session's newly selected result. */
class SettledBrowserResultItemProxyClosure implements ValueEventListener {

	private final SettledBrowserResultItemProxy item;

	SettledBrowserResultItemProxyClosure(final SettledBrowserResultItemProxy item) {
		this.item = item;
	}

	@Override
	public void eventOccurred(final Object event) {
		item.setTarget(((BrowserResultsSession) ((ValueEvent) event).getSource()).getSelectedResult());
	}
}
