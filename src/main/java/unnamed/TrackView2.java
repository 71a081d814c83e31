package unnamed;

/** The view of a track in an editor. */
public class TrackView2 extends ReusableView {

	private final LeafItem track;

	public TrackView2(final EditorContext context, final NodeParent parent, final LeafItem track) {
		this.track = track;
	}
}
