package unnamed;

/** The format of the audio files the program writes: sample rate and sample format. */
public class FormatSettings {

	private final int sampleRate;
	private final SampleFormat sampleFormat;

	public FormatSettings(final int sampleRate, final SampleFormat sampleFormat) {
		this.sampleRate = sampleRate;
		this.sampleFormat = sampleFormat;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public SampleFormat getSampleFormat() {
		return sampleFormat;
	}
}
