package unnamed;

/** The view that note lanes are made in. */
public interface NoteParent extends ScaledLaneParent {
}
