package unnamed;

public class Tempo {

	private final double beatsPerMinute;

	public Tempo(final double beatsPerMinute) {
		this.beatsPerMinute = beatsPerMinute;
	}

	/** A clip's length in beats, as a clip's tempo is set from it. */
	public static double fromLength(final double beats) {
		return beats;
	}

	public double getBeatsPerMinute() {
		return beatsPerMinute;
	}
}
