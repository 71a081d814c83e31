package unnamed;

/** Told how opening a document went. */
public interface OpenCallback {

	void onOpened(EditorContext document);

	void onError(String message);
}
