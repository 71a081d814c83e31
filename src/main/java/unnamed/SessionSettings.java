package unnamed;

/** What the licence allows for the session: whether the documents of the last session are opened again. */
public class SessionSettings {

	private final boolean restoreSessionEnabled;

	public SessionSettings(final boolean restoreSessionEnabled) {
		this.restoreSessionEnabled = restoreSessionEnabled;
	}

	public boolean isRestoreSessionEnabled() {
		return restoreSessionEnabled;
	}
}
