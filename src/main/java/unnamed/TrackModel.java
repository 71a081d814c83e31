package unnamed;

/** A track of the document model. */
public interface TrackModel extends Track {
}
