package unnamed;

/** Note names: key 60 is C3. */
public class NoteNames {
	private static final NoteNames INSTANCE = new NoteNames();
	private static final String[] SHARPS = { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };
	private static final String[] FLATS = { "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B" };

	public static NoteNames get() {
		return INSTANCE;
	}

	/** A key's name, with flats or sharps, and with its octave or not. */
	public String format(final int key, final boolean flats, final boolean withOctave) {
		final String name = (flats ? FLATS : SHARPS)[key % 12];
		return withOctave ? name + (key / 12 - 2) : name;
	}
}
