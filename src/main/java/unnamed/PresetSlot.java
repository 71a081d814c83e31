package unnamed;

/** A slot of a section that an output preset fills. */
public class PresetSlot {

	private PresetData data;

	public void load(final PresetData data) {
		this.data = data;
	}

	public void clear() {
		data = null;
	}
}
