package unnamed;

/** A track of the timeline that views show. */
public interface TrackNode {
	TrackNode getParent();

	Track getTrack();
}
