package unnamed;

/** A clip as the clipboard copies it (a document node). */
public interface ClipModel {
}
