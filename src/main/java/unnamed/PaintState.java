package unnamed;

/** The state of a track's lane that its clip, note and automation views paint in. */
public interface PaintState {
}
