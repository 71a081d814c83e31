package unnamed;

/** A track as a controller sees it. */
public interface WrappedTrack {
}
