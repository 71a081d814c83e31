package unnamed;

import java.util.List;

/** A multi-sample preset: its groups of zones. */
public class MultisamplePreset {

	private final List groups;

	/** Holds {@link SampleGroup}s. */
	public MultisamplePreset(final List groups) {
		this.groups = groups;
	}

	public List getGroups() {
		return groups;
	}
}
