package unnamed;

/** Whether a document is connected to the audio engine. */
public enum ConnectionState {
	DISCONNECTED, CONNECTED
}
