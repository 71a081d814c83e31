package unnamed;

/** The track that holds the clips a painter draws. */
public interface TrackHandle {
}
