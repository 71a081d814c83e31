package unnamed;

/** The clip a painted item belongs to. */
public interface ClipKey extends PaintState {
}
