package unnamed;

/** A region lane of a track: its items as regions, under a fade layer, below the lane's playhead strip. */
public class RegionLane extends AbstractRegionLane {
    public static RegionLane create(final TrackNode track, final ViewParent parent, final PageModel pageModel,
        final LaneContext laneContext) {
        final RegionLane lane = new RegionLane();
        lane.initialize(track, parent, pageModel, laneContext, false, true);
        return lane;
    }

    @Override
    protected RenderNode buildContent(final LayoutInfo layout, final boolean focused) {
        final RegionContents contents = new RegionContents(this, getLaneContext().getModel());
        setContentsSource(contents);
        return FadeRegionLayer.create(contents, contents);
    }
}
