package unnamed;

/** {@link ProjectDocument}'s model under another name: what the application asks of a document. */
public interface DocumentModel {

	void reportError(String message);

	ConnectionState getConnectionState();
}
