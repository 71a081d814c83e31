package unnamed;

/** The view of a track in an editor. */
public class TrackView extends ReusableView {

	private final LeafItem track;

	public TrackView(final EditorContext context, final NodeParent parent, final LeafItem track) {
		this.track = track;
	}
}
