package unnamed;

/** The view of a track's clips in the arranger. */
public class ClipRootView extends ReusableView {

	private final ClipKey clip;

	public ClipRootView(final EditorContext context, final ClipKey clip, final NodeParent parent) {
		this.clip = clip;
	}
}
