package unnamed;

/** An entry of a document's file list. */
public interface DocumentEntry {
}
