package unnamed;

/** Whether a document or device is connected to the audio engine. */
public enum ConnectionState {
	DISCONNECTED, CONNECTED
}
