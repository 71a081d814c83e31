package unnamed;

/**
 * Drags the fade of the region pressed on a fade layer: while the button is held, the fade ends at
 * the pointer's beat (within the region); the release ends the drag.
 */
public class FadeDrag extends DragGesture implements GestureListener {
    private final FadeRegionLayer layer;
    private RegionContents contents;
    private LaneRegion region;
    private ViewHost host;

    public FadeDrag(final FadeRegionLayer layer, final double y) {
        super(0, y);
        this.layer = layer;
    }

    public void begin(final FadeRegionLayer layer, final HitContext context, final double time, final double shearX,
        final ZoomState zoom) {
        contents = (RegionContents) layer.stateProvider;
        region = contents.regionAt(time);
        host = layer.getHost();
        host.addGestureListener(this);
    }

    @Override
    public void handleEvent(final InputEvent event) {
        if (event instanceof MouseMovedEvent) {
            region.setFade(contents.toBeats(contents.toLocal((PointerEvent) event)[0]) - region.getStart());
            layer.repaint();
        } else if (event instanceof ReleaseEvent) {
            host.removeGestureListener(this);
        }
    }

    @Override
    public void dragStarted(final DragGesture gesture) {
    }

    @Override
    public void dragEnded(final DragGesture gesture, final boolean cancelled) {
    }
}
