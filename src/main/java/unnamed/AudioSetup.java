package unnamed;

/** The audio setup: opened when the engine's audio device is not configured, it logs the setup to use. */
public final class AudioSetup {

	private AudioSetup() {
	}

	public static void open() {
		Debug.LOG.warn("Audio setup: choose an audio device in the preferences");
	}
}
