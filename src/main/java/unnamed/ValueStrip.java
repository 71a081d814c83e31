package unnamed;

/** A strip of an editor that shows a value over time: whether its lane shows. */
public interface ValueStrip extends Strip {
    ObservableValue laneState();
}
