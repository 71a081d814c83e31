package unnamed;

/** The view of a track's clip slots in the clip launcher. */
public class ClipSlotView extends ReusableView {

	private final ClipKey clip;

	public ClipSlotView(final EditorContext context, final NodeParent parent, final ClipKey clip) {
		this.clip = clip;
	}
}
