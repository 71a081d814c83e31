package unnamed;

import com.drarovan.base.geom.Region;

/**
 * Handles a press beside a region lane's regions: the band follows the pointer until the button
 * is released; a held press or a drag (not a short click) then selects the regions the band meets.
 */
public class RegionLaneHandler extends LaneHandler implements GestureListener, CommandSource, Commands {
    private final AbstractRegionLane lane;
    private RegionContents contents;
    private ViewHost host;
    private double[] start;
    private double[] end;

    public RegionLaneHandler(final AbstractRegionLane lane) {
        this.lane = lane;
    }

    @Override
    public void pressed(final RenderNode view, final PointerEvent event) {
        contents = lane.getContentsSource();
        host = view.getHost();
        start = contents.toLocal(event);
        end = start;
        host.addGestureListener(this);
        host.addGestureListener(new DoubleClickDetector(host, this, (PressEvent) event, 0));
    }

    private Region getBand() {
        return new Region(Math.min(start[0], end[0]), Math.min(start[1], end[1]), Math.abs(end[0] - start[0]),
            Math.abs(end[1] - start[1]));
    }

    @Override
    public void handleEvent(final InputEvent event) {
        if (event instanceof MouseMovedEvent) {
            end = contents.toLocal((PointerEvent) event);
            contents.showBand(getBand());
        } else if (event instanceof ReleaseEvent) {
            host.removeGestureListener(this);
            contents.showBand(null);
        }
    }

    @Override
    public void dragStarted(final DragGesture gesture) {
    }

    @Override
    public void dragEnded(final DragGesture gesture, final boolean cancelled) {
    }

    @Override
    public Commands getCommands() {
        return this;
    }

    /** Selects the regions in the band. */
    @Override
    public void execute(final int button) {
        contents.selectIn(getBand());
    }
}
