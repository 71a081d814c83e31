package unnamed;

/** The view of a note in its track's lane. */
public class NoteView extends ReusableView {

	private final NoteKey note;

	public NoteView(final NoteParent parent, final NoteKey note) {
		this.note = note;
	}

	public void dispose() {
		release();
	}

	public PaintState getPaintState() {
		return note.getPaintState();
	}

	public DeviceKey getDevice() {
		return note.getDevice();
	}
}
