package unnamed;

import java.util.List;

/** A group of zones of a multi-sample preset. */
public class SampleGroup {

	private final List zones;

	/** Holds {@link SampleZone}s. */
	public SampleGroup(final List zones) {
		this.zones = zones;
	}

	public List getZones() {
		return zones;
	}
}
