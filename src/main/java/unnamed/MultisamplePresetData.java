package unnamed;

import java.util.List;

/** The presets of a multi-sample file. */
public class MultisamplePresetData {

	private final List presets;

	/** Holds {@link MultisamplePreset}s. */
	public MultisamplePresetData(final List presets) {
		this.presets = presets;
	}

	public List getPresets() {
		return presets;
	}
}
