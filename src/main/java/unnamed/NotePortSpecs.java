package unnamed;

/** A note port of a device (see AudioPortSpecs). */
public class NotePortSpecs extends AudioPortSpecs {

	private NotePortSpecs(final boolean input) {
		super(input, SignalType.NOTE, null);
	}

	public static NotePortSpecs input() {
		return new NotePortSpecs(true);
	}

	public static NotePortSpecs output() {
		return new NotePortSpecs(false);
	}
}
