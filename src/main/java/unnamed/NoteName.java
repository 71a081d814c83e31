package unnamed;

/** A note by its MIDI key number (0 to 127; 60 is C3). */
public class NoteName {

	private final int key;

	public NoteName(final int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}
}
