package unnamed;

/** Identifies a clip (or a track's lane of clips) for its views. */
public interface ClipKey {
}
