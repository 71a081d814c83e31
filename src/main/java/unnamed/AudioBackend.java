package unnamed;

/**
 * The audio thread of the program's audio engine, a process of its own; no audio thread runs in
 * the program's process.
 */
public abstract class AudioBackend {

	/** Stops the audio engine before the program quits. */
	public static void shutdown() {
		Debug.LOG.info("Audio: no audio thread runs in this process (the audio engine is a process of its own)");
	}

	/** Ends the engine's audio thread at once, as a crash would (for testing crash handling). */
	public abstract void crash();
}
