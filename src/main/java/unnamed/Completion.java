package unnamed;

/** Called when something has finished; as a close callback, once the document has closed. */
public interface Completion extends CloseCallback {

	void complete();

	@Override
	default void onClosed() {
		complete();
	}

	@Override
	default void onCloseFailed(final String reason) {
		Debug.LOG.info("Not closed: " + reason);
	}
}
