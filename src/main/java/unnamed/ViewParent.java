package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.graphics.GraphicsContext;

/**
 * The timeline of a document in a window: a column of views (the playhead strip, then the lanes)
 * that share its zoom and scroll and its transport, over the grid it paints behind them. The
 * wheel scrolls it; with Ctrl held it zooms, keeping the beat under the pointer in place. A column
 * taller than the timeline scrolls up and down ({@link #scrollRows}).
 */
public class ViewParent extends ViewModel implements NoteParent {
    static final Color BACKGROUND = new Color(0.9f, 0.9f, 0.9f);
    static final double MIN_PIXELS_PER_BEAT = 2;
    static final double MAX_PIXELS_PER_BEAT = 400;

    private final Transport transport;
    private final GridPainter gridPainter = new GridPainter(this);
    private double gridTop;
    private final ZoomLevel zoomLevel = new ZoomLevel(null);

    public ViewParent(final Transport transport) {
        this.transport = transport;
        transport.getPlayPosition().addListener(this::repaint);
    }

    @Override
    public Transport getTransport() {
        return transport;
    }

    /** What the timeline shows at its zoom, and its selected items. */
    public ZoomLevel getZoomLevel() {
        return zoomLevel;
    }

    public java.util.Set getSelectedItems() {
        return zoomLevel.getSelection();
    }

    /** The timeline's edit cursor acts on nothing. */
    public CursorTarget getCursorTarget() {
        return null;
    }

    /** The timeline's edits are not recorded. */
    public com.drarovan.ramona.core.EditContext getEditContext() {
        return null;
    }

    /** Adds a view under the last, as tall as it asks; the grid is painted from the first view after the strip down. */
    public void addRow(final RenderNode view, final double height) {
        double y = 0;
        for (final Object child : getChildren()) {
            y += ((RenderNode) child).getHeight();
        }
        if (view instanceof PlayheadView) {
            gridTop = y + height;
        }
        view.setBounds(0, y, getWidth(), height);
        add(view);
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        for (final Object child : getChildren()) {
            final RenderNode node = (RenderNode) child;
            node.setBounds(0, node.getBounds().y, width, node.getHeight());
        }
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(BACKGROUND);
        graphics.rectangle(0, 0, getWidth(), getHeight());
        graphics.fill();
        if (getHeight() > gridTop) {
            gridPainter.drawGrid(graphics, toBeats(0), toBeats(getWidth()), new Bounds(0, gridTop, getWidth(), getHeight() - gridTop));
        }
    }

    /** Moves the column of views up (dy > 0) or down, no further than its first row's top and its last row's bottom. */
    void scrollRows(final double dy) {
        double height = 0;
        for (final Object child : getChildren()) {
            height += ((RenderNode) child).getHeight();
        }
        final double top = ((RenderNode) getChildren().get(0)).getBounds().y;
        final double shift = MathUtil.clamp(top - dy, Math.min(0, getHeight() - height), 0) - top;
        for (final Object child : getChildren()) {
            final RenderNode node = (RenderNode) child;
            node.setBounds(0, node.getBounds().y + shift, getWidth(), node.getHeight());
        }
        gridTop += shift;
        repaint();
    }

    @Override
    protected void onWheel(final MouseWheelEvent event) {
        if ((event.modifiers.state & 4) != 0) {
            final double beat = toBeats(event.x);
            final double zoom = MathUtil.clamp(getPixelsPerBeat() * Math.pow(1.25, -event.amount), MIN_PIXELS_PER_BEAT, MAX_PIXELS_PER_BEAT);
            setPixelsPerBeat(zoom);
            setFirstBeat(Math.max(0, beat - event.x / zoom));
        } else {
            setFirstBeat(Math.max(0, getFirstBeat() + event.amount * 40 / getPixelsPerBeat()));
        }
    }
}
