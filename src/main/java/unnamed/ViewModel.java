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

    public double getPixelsPerBeat() {
        return pixelsPerBeat;
    }

    public void setPixelsPerBeat(final double pixelsPerBeat) {
        this.pixelsPerBeat = pixelsPerBeat;
        repaint();
    }

    public double getFirstBeat() {
        return firstBeat;
    }

    public void setFirstBeat(final double firstBeat) {
        this.firstBeat = firstBeat;
        repaint();
    }

    public double toPixel(final double beats) {
        return (beats - firstBeat) * pixelsPerBeat;
    }

    public double toBeats(final double x) {
        return firstBeat + x / pixelsPerBeat;
    }

    public Timebase getTimeContext() {
        return new Timebase(grid.getSpec(), pixelsPerBeat);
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
