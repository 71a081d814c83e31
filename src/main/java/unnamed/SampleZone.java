/*
 * Holds one zone in final fields: its name, its sample info, its root key and its key and velocity
 * bounds. The constructor sets each field once, and the getters only read them back.
 */
package unnamed;

/** A zone of a multi-sample preset: its sample and the keys and velocities it plays for. */
public class SampleZone {

	private final String name;
	private final SampleInfo sampleInfo;
	private final int rootKey;
	/**
	 * keyLow and keyHigh bound the zone's keys, as velocityLow and velocityHigh bound its
	 * velocities; this class neither orders nor checks either pair.
	 */
	private final int keyLow;
	private final int keyHigh;
	private final int velocityLow;
	private final int velocityHigh;

	public SampleZone(final String name, final SampleInfo sampleInfo, final int rootKey, final int keyLow, final int keyHigh, final int velocityLow, final int velocityHigh) {
		this.name = name;
		this.sampleInfo = sampleInfo;
		this.rootKey = rootKey;
		this.keyLow = keyLow;
		this.keyHigh = keyHigh;
		this.velocityLow = velocityLow;
		this.velocityHigh = velocityHigh;
	}

	public String getName() {
		return name;
	}

	public SampleInfo getSampleInfo() {
		return sampleInfo;
	}

	public int getRootKey() {
		return rootKey;
	}

	public int getKeyLow() {
		return keyLow;
	}

	public int getKeyHigh() {
		return keyHigh;
	}

	public int getVelocityLow() {
		return velocityLow;
	}

	public int getVelocityHigh() {
		return velocityHigh;
	}
}
