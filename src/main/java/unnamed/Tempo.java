package unnamed;

public class Tempo {

	private final double beatsPerMinute;

	public Tempo(final double beatsPerMinute) {
		this.beatsPerMinute = beatsPerMinute;
	}

	public double getBeatsPerMinute() {
		return beatsPerMinute;
	}
}
