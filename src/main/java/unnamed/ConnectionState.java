package unnamed;

/** A project's connection to the audio engine. */
public enum ConnectionState {
	NOT_CONNECTED, CONNECTING, CONNECTED
}
