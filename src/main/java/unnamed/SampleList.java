package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The samples a sampler plays: one entry a zone, with its keys, velocities, mode and play and loop points. */
public class SampleList {

	private final List entries = new ArrayList();

	public static SampleList create() {
		return new SampleList();
	}

	public void add(final String name, final SampleReference sample, final int rootKey, final int keyLow, final int keyHigh, final int velocityLow, final int velocityHigh, final PlaybackMode mode, final long sampleStart, final long sampleEnd, final long loopStart, final long loopEnd) {
		entries.add(new Object[] { name, sample, rootKey, keyLow, keyHigh, velocityLow, velocityHigh, mode, sampleStart, sampleEnd, loopStart, loopEnd });
	}
}
