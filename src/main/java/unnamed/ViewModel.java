package unnamed;

import com.drarovan.flt.widget.theme.Theme;
import com.drarovan.flt.widget.theme.ThemeStyle;

/**
 * A view of the timeline: its zoom (pixels a beat), the beat at its left edge, and its grid; it
 * turns beats into its x and back.
 */
public class ViewModel extends RenderNode {
    static final Color GRID_LINE = new Color(0.78f, 0.78f, 0.78f);
    static final Color GRID_ACCENT = new Color(0.6f, 0.6f, 0.6f);
    static final Color FILL = new Color(0.96f, 0.96f, 0.96f);

    private final GridModel grid = new GridModel();
    private double pixelsPerBeat = 24;
    private double firstBeat;

    /** The timeline this view is part of, whose zoom it shares, or null. */
    protected ViewParent getViewParent() {
        for (RenderNode node = getParent(); node != null; node = node.getParent()) {
            if (node instanceof ViewParent) {
                return (ViewParent) node;
            }
        }
        return null;
    }

    public double getPixelsPerBeat() {
        final ViewParent parent = getViewParent();
        return parent != null ? parent.getPixelsPerBeat() : pixelsPerBeat;
    }

    public void setPixelsPerBeat(final double pixelsPerBeat) {
        this.pixelsPerBeat = pixelsPerBeat;
        repaint();
    }

    public double getFirstBeat() {
        final ViewParent parent = getViewParent();
        return parent != null ? parent.getFirstBeat() : firstBeat;
    }

    public void setFirstBeat(final double firstBeat) {
        this.firstBeat = firstBeat;
        repaint();
    }

    public ZoomState getZoom() {
        return new ZoomState(this);
    }

    public double toPixel(final double beats) {
        return (beats - getFirstBeat()) * getPixelsPerBeat();
    }

    public double toBeats(final double x) {
        return getFirstBeat() + x / getPixelsPerBeat();
    }

    public Transport getTransport() {
        final ViewParent parent = getViewParent();
        return parent != null ? parent.getTransport() : null;
    }

    /** The wheel scrolls the timeline, and zooms it with Ctrl held. */
    @Override
    protected void onWheel(final MouseWheelEvent event) {
        final ViewParent parent = getViewParent();
        if (parent != null) {
            parent.onWheel(event);
        }
    }

    /** The view's value at a beat, such as a gain: full unless the view holds values. */
    public double valueAt(final double time) {
        return 1;
    }

    /** The y of a value from 0 (bottom) to 1 (top). */
    public double toY(final double value, final ZoomState zoom) {
        return (1 - value) * getHeight();
    }

    public Ui getUi() {
        return Ui.DEFAULT;
    }

    public PointerStyle getPointerStyle() {
        return PointerStyle.DEFAULT;
    }

    /** A size the view is designed with, in pixels of its screen. */
    public long scaled(final long points) {
        return getTimeSource().scale(points);
    }

    public Timebase getTimeContext() {
        return new Timebase(grid.getSpec(), getPixelsPerBeat());
    }

    public GridModel getGridInfo() {
        return grid;
    }

    public Color getColor(final boolean accent) {
        return accent ? GRID_ACCENT : GRID_LINE;
    }

    public Color getFillColor() {
        return FILL;
    }

    public ThemeStyle getThemeStyle() {
        return new ThemeStyle();
    }

    public Theme getTheme() {
        return Theme.getDefault();
    }
}
