package unnamed;

/** Runs the audio engine process and the engine session of each document. */
public interface EngineSessionHost {

	void onExit(AppWindow skipDocument);

	void shutdownNow();

	boolean stopEngineIfNeeded();

	BooleanValue getStartupState();

	void shutdownEngine();

	void deactivateDocuments();

	BooleanValue getEngineProcessState();

	int getDefaultBufferSize(DocumentModel document);

	int getMaxBufferSize(DocumentModel document);

	void startEngineSession(DocumentModel document);

	void restartEngineSession(DocumentModel document);

	EditorContext getConnectedDocument();
}
