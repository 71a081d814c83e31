/*
 * Holds a lane and a focus flag so that the lane's content can be built later, once a layout is
 * known.
 */
package unnamed;

/** Makes a region lane's content, focused or not. */
public class RegionContentFactory {
    private final AbstractRegionLane lane;
    private final boolean focused;

    public RegionContentFactory(final AbstractRegionLane lane, final boolean focused) {
        this.lane = lane;
        this.focused = focused;
    }

    /**
     * Each call builds fresh content; RegionLane makes new RegionContents and sets them as its
     * contents source.
     */
    public RenderNode create(final LayoutInfo layout) {
        return lane.buildContent(layout, focused);
    }
}
