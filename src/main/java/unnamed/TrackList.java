/*
 * Keeps tracks in an ArrayList in insertion order and casts each one back to Track when read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The tracks of the host's recording set-up. */
public class TrackList {

	private final List tracks = new ArrayList();

	public int size() {
		return tracks.size();
	}

	public Track get(final int index) {
		// An index outside 0 to size() - 1 throws from the ArrayList.
		return (Track) tracks.get(index);
	}

	public void add(final Track track) {
		tracks.add(track);
	}

	public void remove(final Object track) {
		// Removes only the first equal entry, and does nothing when the track is absent.
		tracks.remove(track);
	}
}
