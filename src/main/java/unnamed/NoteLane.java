package unnamed;

/** A lane of notes, each at the height of its pitch. */
public abstract class NoteLane extends ScaledLane {
}
