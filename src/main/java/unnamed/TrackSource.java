package unnamed;

/** A track as its panels edit it: whether it has a stop/record button. */
public interface TrackSource {
    com.drarovan.ramona.core.BooleanProperty hasStopRecButton();
}
