package unnamed;

/** The program's connection to its audio engine; the audio pieces of the application implement it. */
public abstract class AudioEngine {

	public abstract AudioBackend getAudioThread();

	/** Forgets the engine's state before the engine is started again; this build keeps none. */
	public static void reset() {
	}
}
