package unnamed;

/** Told when a document has closed, or why it did not. */
public interface CloseCallback {

	void onClosed();

	void onCloseFailed(String reason);
}
