package unnamed;

/** The view that note views are shown in. */
public interface NoteParent {
}
