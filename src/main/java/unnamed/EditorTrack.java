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

    /** An editor's track is a top-level row: it has no parent track. */
    public TrackNode getParent() {
        return null;
    }

    public Track getTrack() {
        return null;
    }
}
