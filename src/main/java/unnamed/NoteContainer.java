package unnamed;

/** What holds notes: a clip or a lane. */
public interface NoteContainer {

	Note addNote(int key, int velocity, double start, double length);
}
