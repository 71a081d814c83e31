package unnamed;

/** A range of a clip that the timeline shows. */
public interface ClipRange {
}
