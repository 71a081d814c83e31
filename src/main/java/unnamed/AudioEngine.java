package unnamed;

/** The program's connection to its audio engine. */
public abstract class AudioEngine {

	public abstract AudioBackend getAudioThread();

	/** Forgets the engine's state before the engine is started again; none is kept. */
	public static void reset() {
	}
}
