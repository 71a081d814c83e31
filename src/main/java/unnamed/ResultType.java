package unnamed;

/** The kind of a library item. */
public enum ResultType {
	DEVICE, PRESET, SAMPLE, MIDI_FILE
}
