package unnamed;

/** A panel that edits a track's stop/record button. */
public abstract class StopRecPanelBase extends PanelBase {
    public TrackSource getTarget() {
        return (TrackSource) getTargetObject();
    }
}
