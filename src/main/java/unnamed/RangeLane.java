package unnamed;

import com.drarovan.base.geom.Size;

/**
 * A lane that shows a range of its timeline: its items' span is its time bounds, and it zooms and
 * scrolls its timeline (the one it is in, or its own) between the timeline's limits.
 */
public class RangeLane extends ViewModel {
    static final double MAX_TIME = 4096;

    private LaneModel model = new LaneModel();

    public void setModel(final LaneModel model) {
        this.model = model;
    }

    /** The span of the items, or null with none. */
    public TimeBounds getTimeBounds() {
        double start = Double.MAX_VALUE;
        double end = -Double.MAX_VALUE;
        for (final Object item : model.getItems()) {
            start = Math.min(start, ((double[]) item)[0]);
            end = Math.max(end, ((double[]) item)[0] + ((double[]) item)[1]);
        }
        return start > end ? null : new TimeBounds(start, end);
    }

    public TimeBase getTimeBase() {
        return TimeBase.BEATS;
    }

    public double getMinTime() {
        return 0;
    }

    public double getMaxTime() {
        return MAX_TIME;
    }

    /** The view whose width the lane's range is fitted to. */
    public ViewModel getViewport() {
        return this;
    }

    /** The view that holds the zoom: the timeline the lane is in, or the lane. */
    public ViewModel getZoomSettings() {
        final ViewParent parent = getViewParent();
        return parent != null ? parent : this;
    }

    public ViewModel getScrollModel() {
        return getZoomSettings();
    }

    /** The beats the lane's width shows. */
    public double getViewExtent() {
        return getWidth() / getPixelsPerBeat();
    }

    protected boolean isHit(final double time, final double y, final ZoomState zoom) {
        return false;
    }

    protected Size getPreferredSize() {
        return new Size(getWidth(), getLaneHeight());
    }

    public long getLaneHeight() {
        return scaled(40L);
    }

    protected long getMinimumWidth() {
        return 0;
    }

    public PointerStyle getDragPointerStyle() {
        return PointerStyle.DEFAULT;
    }
}
