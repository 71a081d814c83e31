package unnamed;

/** A preset found by name or id. */
public class PresetRef {

	private final String name;
	private final byte[] key;

	public PresetRef(final String name, final byte[] key) {
		this.name = name;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public byte[] getKey() {
		return key;
	}
}
