package unnamed;

/**
 * A project's transport: its play position and tempo map; in the engine nothing plays until the
 * audio pieces bring the engine.
 */
public class Transport {
	private final PlayPosition playPosition = new PlayPosition();
	private final TempoMap tempoMap = new TempoMap(new Tempo(120));

	public boolean isPlaying() {
		return false;
	}

	public void reset() {
	}

	public PlayPosition getPlayPosition() {
		return playPosition;
	}

	public TempoMap getTempoMap() {
		return tempoMap;
	}
}
