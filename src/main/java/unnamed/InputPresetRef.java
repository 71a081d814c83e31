package unnamed;

/** An input preset found by name or id. */
public class InputPresetRef extends PresetRef {

	public InputPresetRef(final String name, final byte[] key) {
		super(name, key);
	}
}
