package unnamed;

/** Whether an action on a document is allowed, and why not. */
public class Permission {

	private final boolean granted;
	private final String reason;

	public Permission(final boolean granted, final String reason) {
		this.granted = granted;
		this.reason = reason;
	}

	public boolean isGranted() {
		return granted;
	}

	public String getReason() {
		return reason;
	}
}
