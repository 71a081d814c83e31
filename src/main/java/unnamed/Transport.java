package unnamed;

/** A project's transport in the engine; nothing plays until the audio pieces bring the engine. */
public class Transport {

	public boolean isPlaying() {
		return false;
	}

	public void reset() {
	}
}
