package unnamed;

/** A position in beats from the start, with the number of beats in a bar. */
public class BeatTime {

	private final double beats;
	private final int beatsPerBar;

	public BeatTime(final double beats, final int beatsPerBar) {
		this.beats = beats;
		this.beatsPerBar = beatsPerBar;
	}

	public double getBeats() {
		return beats;
	}

	public int getBeatsPerBar() {
		return beatsPerBar;
	}
}
