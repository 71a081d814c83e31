package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The browser as a controller's session bank follows it: its sessions and the one it browses in. */
public class BrowsingBankTarget {

	private final List sessions = new ArrayList();
	private BrowsingSessionTarget browsingSession;

	public List getSessions() {
		return sessions;
	}

	public BrowsingSessionTarget getBrowsingSession() {
		return browsingSession;
	}

	public void setBrowsingSession(final BrowsingSessionTarget session) {
		browsingSession = session;
	}
}
