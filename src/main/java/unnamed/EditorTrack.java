package unnamed;

/** A track as the timeline's editors show it: the row its items are painted in. */
public class EditorTrack implements TrackNode {
    private final LayoutInfo layout;

    public EditorTrack(final LayoutInfo layout) {
        this.layout = layout;
    }

    public LayoutInfo getLayout() {
        return layout;
    }
}
