package unnamed;

/** A sample of a multi-sample preset: its file (relative to the preset) and its play and loop points in frames. */
public class SampleInfo {

	private final String path;
	private final long sampleStart;
	private final long sampleEnd;
	private final boolean looped;
	private final long loopStart;
	private final long loopEnd;

	public SampleInfo(final String path, final long sampleStart, final long sampleEnd, final boolean looped, final long loopStart, final long loopEnd) {
		this.path = path;
		this.sampleStart = sampleStart;
		this.sampleEnd = sampleEnd;
		this.looped = looped;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	public String getPath() {
		return path;
	}

	public long getSampleStart() {
		return sampleStart;
	}

	public long getSampleEnd() {
		return sampleEnd;
	}

	public boolean isLooped() {
		return looped;
	}

	public long getLoopStart() {
		return loopStart;
	}

	public long getLoopEnd() {
		return loopEnd;
	}
}
