package unnamed;

/** A note as an editor's item. */
public interface NoteItem extends Element {
}
