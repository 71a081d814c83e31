/*
 * Builds a timeline lane whose content is a column with a fixed-height PlayheadView on top and
 * lazily built region content below. Subclasses must call initialize once after construction, and
 * they supply the region nodes through buildContent. Scrolling or revealing a time on a global
 * timeline also moves the transport play position, converting the view time through the current
 * tempo map. Move and resize checks reject a span wherever a PlayheadView child is found, and
 * cursor, selection and edit context are taken from the owner.
 */
package unnamed;

import java.util.Collection;

public abstract class AbstractRegionLane extends LaneView implements TimelineLane {
    protected AbstractRegionLane() {
    }

    /**
     * The base lane is initialized and set up before the column is built, and the playhead is
     * added before the content so it sits at the top of the column; isResized is handed on to
     * createContents as its focus flag.
     */
    protected final void initialize(TrackNode trackSeq,
                                    ViewParent parent,
                                    PageModel pageModel,
                                    LaneContext laneContext,
                                    boolean isResized,
                                    boolean isVisible) {
        assert Assertions.check(parent != null);
        assert Assertions.verify(pageModel != null);
        assert Assertions.verify(laneContext != null);
        super.initLane(trackSeq, parent, pageModel, laneContext, isResized,
                isVisible);
        setupLane();
        setMargin(5);
        sequence = Column.create();
        sequence.setSpacing(0);
        timelineView = PlayheadView.create(trackSeq, parent, pageModel);
        timelineView.setLayoutHint(LayoutHints.fixed());
        sequence.add(timelineView);
        RenderNode child = createContents(isResized);
        sequence.add(child);
        setContent(sequence);
    }

    @Override
    protected LaneHandler createHandler() {
        return new RegionLaneHandler(this);
    }

    /**
     * The LazyContainer builds its children on demand through a RegionContentFactory holding this
     * lane and the flag, and binding its layout target to this lane's layout keeps it laid out
     * with the lane.
     */
    protected RenderNode createContents(boolean isFocused) {
        LazyContainer container = LazyContainer.create();
        container.setFactory(new RegionContentFactory(this, isFocused));
        bindLayout(container.getLayoutTarget(), getLayout());
        return container;
    }

    @Override
    protected boolean isResizable() {
        return false;
    }

    /**
     * Called through the content factory to build the region's nodes for a layout, with the flag
     * given to createContents.
     */
    protected abstract RenderNode buildContent(LayoutInfo layoutinfo,
                                               boolean focused);

    @Override
    public RegionContents getContentsSource() {
        return contentsSource;
    }

    /**
     * hitTest returns this value, so it must be set to a non-null source before any hit test.
     */
    public void setContentsSource(RegionContents source) {
        assert Assertions.verify(source != null);
        contentsSource = source;
    }

    /**
     * Ignores the position, width and zoom and returns the whole contents source as the hit.
     */
    @Override
    public RenderNode hitTest(HitContext hitFrame,
                              double hitStartPixel,
                              double hitWidthPixels,
                              ZoomState zoomLevel) {
        assert Assertions.verify(contentsSource != null);
        return contentsSource;
    }

    @Override
    public com.drarovan.flt.widget.theme.Theme getTheme() {
        return getUi().getThemes().getTimelineTheme();
    }

    @Override
    protected boolean isScrollable() {
        return true;
    }

    @Override
    public PointerStyle getPointerStyle() {
        return TimelinePointers.defaultStyle();
    }

    /**
     * Fits the span [startTime, endTime] into the enclosing SampleView and does nothing when there
     * is no such ancestor or its width is zero or less. While dragging a non-empty span, the scale
     * becomes duration over (view width minus padding): duration 10, width 1024 and padding 24
     * give 0.01. The scroll offset is then multiplied by old scale over new scale.
     */
    public void stretchSample(double startTime,
                              double endTime,
                              boolean isDragging) {
        assert Assertions.verify(endTime >= startTime);
        SampleView sampleView = (SampleView) findAncestor(SampleView.class);
        if (sampleView == null || sampleView.getViewWidth() <= 0L)
            return;
        double duration = endTime - startTime;
        if (isDragging && duration > 0.0D) {
            long padLength = 2L * scaled(12L);
            long regionLength = sampleView.getViewWidth();
            // Math.max(1, ...) keeps the divisor positive when the view is no wider than the
            // padding.
            double scaleFactor
                    = duration / (double) Math.max(1L,
                    regionLength - padLength);
            double playheadTime = timelineView.getScale();
            long sampleLength = sampleView.getScroller().getOffset();
            timelineView.setScale(scaleFactor);
            long newLength = (long) (sampleLength * playheadTime / scaleFactor);
            sampleView.getScroller().setOffset(newLength);
        }
        // A zero-length span outside a drag is revealed as a single point at the centre (0.5); any
        // other span has its pixel extent revealed with the same alignment and the last flag
        // false.
        if (!isDragging && startTime == endTime) {
            long clipTime = (long) timelineView.timeToX(startTime);
            sampleView.getScroller().reveal(clipTime, 0L, 0.5F, true);
        } else {
            long clipStart = (long) timelineView.timeToX(startTime);
            long clipEnd = (long) timelineView.timeToX(endTime);
            sampleView.getScroller()
                    .reveal(clipStart, clipEnd - clipStart, 0.5F, false);
        }
    }

    @Override
    public CursorTarget getCursorTarget() {
        return getOwner().getCursorTarget();
    }

    @Override
    public Collection getSelectedItems() {
        return getOwner().getSelectedItems();
    }

    @Override
    public com.drarovan.ramona.core.EditContext getEditContext() {
        return getOwner().getEditContext();
    }

    /**
     * The global-timeline sync here is repeated in the other scrollTo and in revealTime: base
     * behaviour first, then the play position is set from the converted time.
     */
    @Override
    public void scrollTo(double dx, boolean pass) {
        super.scrollTo(dx, pass);
        if (isGlobalTimeline()) {
            double t = TimeConversion.toTransportTime(timelineState, dx,
                    getTransport().getTempoMap().getCurrent());
            getTransport().getPlayPosition().setValue(t);
        }
    }

    @Override
    public void scrollTo(ScrollAnchor type, double t) {
        super.scrollTo(type, t);
        if (isGlobalTimeline()) {
            double time = TimeConversion.toTransportTime(timelineState, t,
                    getTransport().getTempoMap().getCurrent());
            getTransport().getPlayPosition().setValue(time);
        }
    }

    @Override
    public void revealTime(double t) {
        super.revealTime(t);
        if (isGlobalTimeline()) {
            double time = TimeConversion.toTransportTime(timelineState, t,
                    getTransport().getTempoMap().getCurrent());
            getTransport().getPlayPosition().setValue(time);
        }
    }

    @Override
    public boolean canMoveTo(double t, double length) {
        return !hasOverlap(t, length);
    }

    @Override
    public boolean canResizeTo(double t, double length) {
        return !hasOverlap(t, length);
    }

    /**
     * Both canMoveTo and canResizeTo use this, so any PlayheadView child inside the span blocks
     * the edit.
     */
    private boolean hasOverlap(double t, double length) {
        return findChildAt(t, length, PlayheadView.class) != null;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    /**
     * Holds the playhead and the content; set as this lane's content by initialize.
     */
    private Column sequence;
    /**
     * Also gives stretchSample its current scale and its time-to-pixel mapping.
     */
    private PlayheadView timelineView;
    private RegionContents contentsSource;
}
