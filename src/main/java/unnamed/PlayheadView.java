/*
 * Timeline strip that shows a playhead chevron and the selected timed item, and lets a press move
 * the play position. On a global timeline it follows the page model's selection, listens for page
 * track and clip changes, draws the transport position and jumps the transport on a press.
 * Otherwise it follows the focused track's paint state. attach and detach add and remove the same
 * listener instances. setSelectedItem runs a 25 ms repaint task only while an item is selected.
 */
package unnamed;

import java.util.TimerTask;

public class PlayheadView extends TimelineStrip {
    public static PlayheadView create(TrackNode trackComposite, ViewParent parent, PageModel pageModel) {
        PlayheadView playheadView = new PlayheadView();
        playheadView.init(trackComposite, parent, pageModel);
        playheadView.finishInit();
        assert Assertions.verify(playheadView.isValid());
        return playheadView;
    }

    /**
     * Listeners are built once here so detach can remove the same instances that attach added.
     */
    protected PlayheadView() {
        trackListener = new PlayheadTrackListener(this);
        clipListener = new PlayheadClipListener(this);
        refresher = new PlayheadRefresher(this);
        colorScheme = Color.SHADOW;
        overlayPainter = new PlayheadOverlayPainter(this);
    }

    /**
     * Requires a track node; the page model stored here is used by attach, painting and destroy.
     */
    protected final void init(TrackNode trackComposite, ViewParent parent, PageModel pageModel) {
        assert Assertions.verify(trackComposite != null);
        super.setTrackNode(trackComposite);
        applyStyle(getTheme().getStyle());
        this.pageModel = pageModel;
        initLayout();
    }

    /**
     * Clearing the selection first cancels any running refresh task before the page model is
     * dropped.
     */
    @Override
    public void destroy() {
        setSelectedItem(null);
        pageModel = null;
        super.destroy();
    }

    @Override
    protected void attach(ViewHost g) {
        super.attach(g);
        if (isGlobalTimeline()) {
            setSelectedItem(pageModel.getSelectedItem());
            pageModel.addTrackListener(trackListener);
            pageModel.addClipListener(clipListener);
        } else {
            // Without a focused paint-state owner nothing is selected and no listener is added.
            PaintState handle = getCurrentTrack();
            if (handle != null) {
                setSelectedItem(handle.getSelectedItem());
                handle.addListener(trackListener);
            }
        }
    }

    @Override
    protected void detach() {
        // Clearing the selection stops the repaint task before the listeners are removed.
        setSelectedItem(null);
        if (isGlobalTimeline()) {
            pageModel.removeClipListener(clipListener);
            pageModel.removeTrackListener(trackListener);
        } else {
            PaintState handle = getCurrentTrack();
            if (handle != null)
                handle.removeListener(trackListener);
        }
        super.detach();
    }

    /**
     * Returns null on a global timeline or when the focused track does not own a paint state.
     */
    protected PaintState getCurrentTrack() {
        if (!isGlobalTimeline()) {
            EditorTrack track = timelineState.getFocusedTrack();
            if (track instanceof PaintStateOwner)
                return ((PaintStateOwner) track).getPaintState();
        }
        return null;
    }

    public EditorTrack getEditorTrack() {
        return (EditorTrack) super.getTrackNode();
    }

    @Override
    public com.drarovan.flt.widget.theme.Theme getTheme() {
        return getUi().getThemes().getTimelineTheme();
    }

    @Override
    public PointerStyle getPointerStyle() {
        return TimelinePointers.defaultStyle();
    }

    @Override
    protected long getPreferredHeight() {
        return scaled(compact ? 27L : 17L);
    }

    @Override
    public com.drarovan.base.geom.Size getPreferredSize() {
        com.drarovan.base.geom.Size r = super.getPreferredSize();
        // Keeps the base width but fixes the height to scaled 9.
        return new com.drarovan.base.geom.Size(r.getWidth(), scaled(9L));
    }

    @Override
    protected boolean isHit(double time, double y, ZoomState zoom) {
        return true;
    }

    /**
     * The pointer x becomes a time; the global timeline converts it to beats and jumps the
     * transport there, otherwise the paint state found from the timeline state, if any, is moved
     * to it.
     */
    @Override
    protected void onPointerPressed(PointerEvent g) {
        double t = pointerToTime(toLocalX(g.getPosition()), g.getModifiers());
        if (isGlobalTimeline()) {
            double d = timelineState.toBeats(t);
            getTransport().getPlayPosition().jumpTo(d);
        } else {
            PaintState handle = (PaintState) timelineState.find(PaintState.class);
            if (handle != null)
                handle.setPosition(t, true, true);
        }
    }

    @Override
    protected int getHitMargin() {
        return (int) scaled(20L);
    }

    @Override
    protected void paintBackground(com.drarovan.graphics.Graphics g, double timeStart, double timeEnd,
                                   com.drarovan.base.geom.Rect dim) {
        super.paintBackground(g, timeStart, timeEnd, dim);
        // Vertical gradient from top to view extent: the base colour blended 7% toward highlight
        // at the top and 2% toward shadow at the bottom.
        com.drarovan.graphics.Gradient lg
                = g.createLinearGradient(dim.getX(), 0.0D, dim.getX(), getViewExtent());
        Color pc = getBaseColor().resolve(this);
        lg.addStop(0.0D, pc.blend(Color.HIGHLIGHT, 0.07F));
        lg.addStop(1.0D, pc.blend(Color.SHADOW, 0.02F));
        g.setPaint(lg);
        g.rectangle(dim.getX(), dim.getY(), dim.getWidth(), dim.getHeight());
        g.fill();
        lg.dispose();
    }

    @Override
    protected void paintContent(com.drarovan.graphics.Graphics g, double timeStart,
                                double timeEnd, com.drarovan.base.geom.Rect dim) {
        super.paintContent(g, timeStart, timeEnd, dim);
        overlayPainter.paint(g, timeStart, timeEnd, dim);
        // The marker is drawn one pixel left of the transport time and only when its width c
        // overlaps the dirty rect. At scale 1, c is 9, h is 13 and k is 1 + 13/2 = 7 with integer
        // division.
        if (isGlobalTimeline() && pageModel != null) {
            double t = TimeConversion.toViewTime(getTransport().getTempoMap().getCurrent(),
                    pageModel.getPosition(), timelineState);
            long c = scaled(9L);
            long h = scaled(13L);
            double x = timeToX(t) - 1.0D;
            if (x + c > dim.getX() && x < dim.getRight()) {
                double y = 1.0D;
                double k = 1L + h / 2L;
                Color markerColor
                        = getUi().getColors().getEditorColors().getTimelineColors().getMarker().resolve(this);
                // Three passes: a base-colour outline at width 2, a darkened marker fill, then a
                // marker-colour outline at width 1.
                g.setLineWidth(2.0D);
                g.setColor(getBaseColor().resolve(this));
                ChevronPainter.drawChevron(g, x, y,
                        c, h, 0.5D, k);
                g.stroke();
                g.setColor(markerColor.adjust(0.0F, 0.0F, -0.2F));
                ChevronPainter.drawChevron(g, x, y,
                        c, h, 2D, k);
                g.fill();
                g.setLineWidth(1.0D);
                g.setColor(markerColor.adjust(0.0F, 0.0F, 0.0F));
                ChevronPainter.drawChevron(g, x, y,
                        c, h, 1.5D, k);
                g.stroke();
            }
        }
        if (selectedItem != null) {
            double t = selectedItem.getTime();
            // The item is painted only when its time lies in [timeStart, timeEnd).
            if (t >= timeStart && t < timeEnd) {
                ZoomLevel ti = getZoomLevel();
                ChevronPainter cp
                        = new ChevronPainter(g, this, this, ti, dim);
                cp.setColor(colorScheme);
                LayoutInfo pm = getEditorTrack().getLayout();
                cp.begin(timeStart, timeEnd, pm);
                cp.paintItem(selectedItem, t, null);
                cp.end(timeStart, timeEnd, pm);
            }
        }
    }

    /**
     * Does nothing for the same instance. Otherwise it schedules the refresher at zero delay every
     * 25 ms on first selection, cancels it when cleared, and repaints.
     */
    private void setSelectedItem(TimedItem timedItem) {
        if (timedItem != selectedItem) {
            selectedItem = timedItem;
            // repaint periodically only while an item is selected
            if (refreshTask != null && selectedItem == null) {
                refreshTask.cancel();
                refreshTask = null;
                refresher = new PlayheadRefresher(this); // a cancelled timer task cannot be scheduled again
            } else if (refreshTask == null && selectedItem != null)
                refreshTask = Scheduler.getInstance()
                        .schedule(refresher, 0L, 25L);
            repaint();
        }
    }

    @Override
    public TrackNode getTrackNode() {
        return getEditorTrack();
    }

    private boolean compact;
    private PageModel pageModel;
    private ModelListener trackListener;
    private ModelListener clipListener;
    /**
     * Non-null exactly while an item is selected, as kept by setSelectedItem.
     */
    public TimerTask refreshTask;
    private PlayheadRefresher refresher;
    private TimedItem selectedItem;
    Color colorScheme;
    private PlayheadOverlayPainter overlayPainter;
}
