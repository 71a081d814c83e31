package unnamed;

/** What holds notes: a clip or a lane. */
public interface NoteContainer {
}
