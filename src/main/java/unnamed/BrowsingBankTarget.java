package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The browser as a controller's session bank follows it: its sessions and the one it browses in, whose listeners hear each new one. */
public class BrowsingBankTarget {

	private final List sessions = new ArrayList();
	private final List sessionListeners = new ArrayList();
	private BrowsingSessionTarget browsingSession;

	public List getSessions() {
		return sessions;
	}

	public BrowsingSessionTarget getBrowsingSession() {
		return browsingSession;
	}

	public void setBrowsingSession(final BrowsingSessionTarget session) {
		final BrowsingSessionTarget old = browsingSession;
		browsingSession = session;
		for (final Object listener : new ArrayList(sessionListeners)) {
			((ValueListener) listener).valueChanged(old, session);
		}
	}

	public void addBrowsingSessionListener(final ValueListener listener) {
		sessionListeners.add(listener);
	}
}
