package unnamed;

/** A model track as a controller sees it. */
public class TrackWrapper implements WrappedTrack {

	private final TrackModel track;

	private TrackWrapper(final TrackModel track) {
		this.track = track;
	}

	public static TrackWrapper wrap(final TrackModel track) {
		return new TrackWrapper(track);
	}
}
