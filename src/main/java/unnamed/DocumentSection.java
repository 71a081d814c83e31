package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A section of a project (main or aux): its lanes and the preset, template and mute slots the settings fill. */
public class DocumentSection {

	private final List lanes = new ArrayList();
	private final List presetSlots = new ArrayList();
	private final List templateSlots = new ArrayList();
	private final List muteTargets = new ArrayList();

	public List getLanes() {
		return lanes;
	}

	public List getPresetSlots() {
		return presetSlots;
	}

	public List getTemplateSlots() {
		return templateSlots;
	}

	public List getMuteTargets() {
		return muteTargets;
	}
}
