package unnamed;

/** A key (by its name, e.g. "S" or "F5") with the modifier keys held with it. */
public class KeyboardShortcut {

	private final String key;
	private final boolean control;
	private final boolean alt;
	private final boolean shift;

	public KeyboardShortcut(final String key, final boolean control, final boolean alt, final boolean shift) {
		this.key = key;
		this.control = control;
		this.alt = alt;
		this.shift = shift;
	}

	public String getKey() {
		return key;
	}

	public boolean isControl() {
		return control;
	}

	public boolean isAlt() {
		return alt;
	}

	public boolean isShift() {
		return shift;
	}
}
