package unnamed;

/** A preset a project knows, active when it is the current output preset. */
public class PresetEntry {

	private final byte[] key;
	private boolean active;

	public PresetEntry(final byte[] key) {
		this.key = key;
	}

	public byte[] getKey() {
		return key;
	}

	public void setActive(final boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}
}
