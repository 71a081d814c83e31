/*
 * Range lane that refits its visible range to the current time bounds on every pointer press. Hits
 * always succeed wherever the pointer is. The fitted range gets 2.5 time units of padding on each
 * side and is clamped to the lane's minimum and maximum time.
 */
package unnamed;

public class BoundedRangeView extends RangeLane {
    protected BoundedRangeView() {
    }

    @Override
    protected boolean isHit(double t, double y, ZoomState zoom) {
        return true;
    }

    @Override
    protected void onPointerPressed(PointerEvent event) {
        super.onPointerPressed(event);
        updateRangeFromBounds();
    }

    /**
     * With bounds 10 to 20 the range becomes 7.5 to 22.5 before clamping; nothing happens when
     * there are no bounds or the padded low end is not below the high end.
     */
    public void updateRangeFromBounds() {
        TimeBounds boundedRanges = getTimeBounds();
        TimeBase timeBase = getTimeBase();
        if (boundedRanges != null) {
            double padding = 2.5D;
            double lowTime = boundedRanges.getStart(timeBase) - padding;
            double highTime = boundedRanges.getEnd(timeBase) + padding;
            if (lowTime < highTime)
                setVisibleRange(Math.max(getMinTime(), lowTime),
                        Math.min(getMaxTime(), highTime));
        }
    }

    /**
     * Callers must keep the range inside the min and max time. Zoom is viewport width over span,
     * clamped to 8..16: a width of 400 over a span of 20 gives 20, which is clamped to 16. The
     * scroll is then set from highTime.
     */
    public void setVisibleRange(double lowTime, double highTime) {
        assert Assertions.check(lowTime >= getMinTime());
        assert Assertions.check(highTime <= getMaxTime());
        double zoom = MathUtil.clamp(getViewport().getWidth() / (highTime - lowTime), 8D, 16D);
        getTimeBounds();
        getZoomSettings().getZoom().setDoubleValue(zoom);
        RangeScroller.scroll(getViewExtent(), highTime, getMinTime(), getMaxTime(), getScrollModel());
    }

    @Override
    protected com.drarovan.base.geom.Size getPreferredSize() {
        return new com.drarovan.base.geom.Size(23L, getLaneHeight());
    }

    @Override
    protected long getMinimumWidth() {
        return 75L;
    }

    @Override
    public PointerStyle getDragPointerStyle() {
        return RangePointers.defaultStyle();
    }

}
