package unnamed;

/** An item that a track holds at a time, such as a cue marker. */
public interface TrackItem extends TimedItem {
}
