/*
 * Holds a session's result list, which callers fill directly, and its selected result;
 * selectResult tells each registered listener through a ValueEvent whose source is the session.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A browser session: its results and the one selected, whose listeners hear each new selection. */
public class BrowserResultsSession implements BrowsingSessionTarget {

	private final String name;
	private final List results = new ArrayList();
	private final List selectedResultListeners = new ArrayList();
	private BrowserResultItem selectedResult;

	public BrowserResultsSession(final String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public List getResults() {
		return results;
	}

	public BrowserResultItem getSelectedResult() {
		return selectedResult;
	}

	/**
	 * Notifies even when the result is already selected, and never checks that it is among the
	 * results.
	 */
	public void selectResult(final BrowserResultItem result) {
		selectedResult = result;
		// Iterates over a copy, so a listener may add or remove listeners while handling the
		// event.
		for (final Object listener : new ArrayList(selectedResultListeners)) {
			((ValueEventListener) listener).eventOccurred(new ValueEvent(this));
		}
	}

	public void addSelectedResultListener(final ValueEventListener listener) {
		selectedResultListeners.add(listener);
	}

	public void removeSelectedResultListener(final ValueEventListener listener) {
		selectedResultListeners.remove(listener);
	}
}
