package unnamed;

/** The audio setup, told when documents close and shut down at quit. */
public interface AudioSettings {

	void documentClosed(EditorContext document);

	void setShutdownCallback(Runnable callback);

	void shutdown();
}
