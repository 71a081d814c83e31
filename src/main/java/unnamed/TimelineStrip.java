/*
 * Keeps a strip's time-to-pixel scale, style, validity and layout hint, and paints the strip over
 * the beats from its left edge to its width. Painting fills the background with the base colour
 * first and then calls paintContent, which is empty here for subclasses to fill. Pointer x values
 * become beats through toBeats, and pointerToTime snaps them to the grid unit unless snapping is
 * off. The strip reports itself valid only between finishInit and destroy.
 */
package unnamed;

import com.drarovan.base.geom.DoublePoint;
import com.drarovan.base.geom.Rect;
import com.drarovan.base.geom.Size;
import com.drarovan.graphics.Graphics;
import com.drarovan.graphics.GraphicsContext;

/**
 * A strip along a timeline that shows a track's time: it paints its background, then its content,
 * over the beats its width shows.
 */
public class TimelineStrip extends ViewModel implements ThemeSource {
    /**
     * The base colour used while no style has been applied.
     */
    static final Color BASE = new Color(0.82f, 0.82f, 0.84f);

    /**
     * Its focused track decides isGlobalTimeline: a null focused track means the global timeline.
     */
    protected final TimeSettings timelineState = new TimeSettings();
    private final ZoomLevel zoomLevel = new ZoomLevel(null);
    private final PreferenceNode prefs = new PreferenceNode();
    private TrackNode trackNode;
    private Style style;
    /**
     * False until finishInit runs, and false again after destroy.
     */
    private boolean valid;
    private LayoutHints layoutHint;

    protected void setTrackNode(final TrackNode trackNode) {
        this.trackNode = trackNode;
    }

    public TrackNode getTrackNode() {
        return trackNode;
    }

    protected void applyStyle(final Style style) {
        this.style = style;
    }

    public Color getBaseColor() {
        return style != null ? style.getBaseColor() : BASE;
    }

    protected void initLayout() {
        // Places the strip at the origin with its current width and its preferred height.
        setBounds(0, 0, getWidth(), getPreferredHeight());
    }

    protected void finishInit() {
        valid = true;
    }

    public boolean isValid() {
        return valid;
    }

    public void destroy() {
        valid = false;
    }

    /** Whether the strip shows the document's arrangement rather than a track's own time. */
    public boolean isGlobalTimeline() {
        return timelineState.getFocusedTrack() == null;
    }

    protected long getPreferredHeight() {
        return scaled(20L);
    }

    public Size getPreferredSize() {
        return new Size(getWidth(), getPreferredHeight());
    }

    protected int getHitMargin() {
        return 0;
    }

    /**
     * By default nothing is hit, and getHitMargin adds no margin.
     */
    protected boolean isHit(final double time, final double y, final ZoomState zoom) {
        return false;
    }

    protected double toLocalX(final DoublePoint position) {
        double x = position.getX();
        // Subtracts the x of this node's bounds and of every ancestor's, up to the root. A point
        // at 300 in a strip at 40, inside a parent at 100 under a root at 0, gives 160.
        for (RenderNode node = this; node != null; node = node.getParent()) {
            x -= node.getBounds().x;
        }
        return x;
    }

    /** The beat at an x of the strip; with snapping on, the nearest grid line's (Shift held snaps not). */
    protected double pointerToTime(final double x, final Modifiers modifiers) {
        final double time = toBeats(x);
        // The raw beat is returned when snapping is off or when bit 0 of the modifier state is
        // set.
        if (!isSnapEnabled() || (modifiers.state & 1) != 0) {
            return time;
        }
        final double unit = getTimeContext().unitIndex();
        // Rounds to the nearest multiple of the unit: 3.3 beats with a unit of 0.25 gives
        // round(13.2) = 13, so 3.25.
        return Math.round(time / unit) * unit;
    }

    /** How a column sizes the strip. */
    public void setLayoutHint(final LayoutHints layoutHint) {
        this.layoutHint = layoutHint;
    }

    public LayoutHints getLayoutHint() {
        return layoutHint;
    }

    /** The beats a pixel shows. */
    public double getScale() {
        // Reciprocal of pixels per beat: 40 pixels a beat gives 0.025 beats a pixel, and
        // setScale(0.025) restores 40.
        return 1 / getPixelsPerBeat();
    }

    public void setScale(final double scale) {
        setPixelsPerBeat(1 / scale);
    }

    public double timeToX(final double time) {
        return toPixel(time);
    }

    public double getViewExtent() {
        return getHeight();
    }

    public ZoomLevel getZoomLevel() {
        return zoomLevel;
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        // The graphics context passed in must be a Graphics, because both paint steps cast it.
        final Rect dim = new Rect(0, 0, getWidth(), getHeight());
        // The background goes first so that paintContent draws over it. Both steps get the beats
        // at x 0 and at the strip's width.
        paintBackground((Graphics) graphics, toBeats(0), toBeats(getWidth()), dim);
        paintContent((Graphics) graphics, toBeats(0), toBeats(getWidth()), dim);
    }

    protected void paintBackground(final Graphics graphics, final double timeStart, final double timeEnd, final Rect dim) {
        graphics.setColor(getBaseColor());
        graphics.rectangle(dim.getX(), dim.getY(), dim.getWidth(), dim.getHeight());
        graphics.fill();
    }

    /**
     * Empty here, so a bare strip shows only its background.
     */
    protected void paintContent(final Graphics graphics, final double timeStart, final double timeEnd, final Rect dim) {
    }

    @Override
    public boolean isSnapEnabled() {
        return getGridInfo().getSpec().isSnapEnabled();
    }

    @Override
    public double toTime(final double x) {
        // Same mapping as pointerToTime, but never snapped.
        return toBeats(x);
    }

    @Override
    public PreferenceNode getPrefs() {
        return prefs;
    }
}
