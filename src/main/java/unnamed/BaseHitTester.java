/*
 * Base for visitors that a painter calls back for each thing it paints, so a subclass can record
 * what lies under a point. It keeps the model it tests against and a closed flag. No method here
 * checks the flag, so callers use isClosed to stop feeding a closed tester. The collect methods
 * and both IfPresent methods are abstract. dynamicOutline and stipple are empty protected hooks
 * that a subclass may override or call.
 */
package unnamed;

/**
 * Visits what a painter paints to collect hits, until it is closed: keys, markers, hits, outlines,
 * stipples, clip ranges, groups, items and views. Outlines and stipples collect nothing of their own.
 */
public abstract class BaseHitTester {
    private final Object model;
    /**
     * Starts false; close() sets it and no method clears it, so a tester cannot be reopened.
     */
    private boolean closed;

    /**
     * The model is fixed for the tester's life and is not checked for null.
     */
    protected BaseHitTester(final Object model) {
        this.model = model;
    }

    public Object getModel() {
        return model;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public abstract void collectKey(ClipKey key, double x, double y, double rMin, boolean c);

    public abstract void collectMarker(Marker marker, double x, boolean c);

    public abstract void collectHit(HitSource source, HitTarget target, ClipKey key, double x, double y, double width,
        double height, double top, int index, boolean match, boolean selectable, boolean current, boolean selected,
        boolean muted, boolean focused);

    /**
     * Takes an extent argument that dynamicOutline lacks, so an implementation forwarding to
     * dynamicOutline has to drop it.
     */
    public abstract void dynamicOutlineIfPresent(OverlayLayer layer, OverlayData data, ClipKey key, double pos,
        double paintWidth, double paintHeight, double cursorYuser, double zoom, double extent, int pixelBack,
        boolean isFocusable, boolean match, boolean selectable, boolean selected, boolean muted, boolean focused);

    /**
     * Takes both rMax and r, while stipple takes only rMax, so a subclass forwarding to stipple
     * passes rMax and drops r.
     */
    public abstract void stippleIfPresent(Lane lane, Cell cell, CellSlot slot, double x, double y, double width,
        double height, double rMax, double r, int index, boolean acceptsPointer, boolean match, boolean selectable,
        boolean selected, boolean muted, boolean focused);

    public abstract void collectClipRange(ClipRange range, double x, double y, double height);

    public abstract void collectClipRangeColor(ClipRange range, double x, PaintState state, double y, double height);

    public abstract void collectClipRangeHit(ClipRange range, HitSource source, HitTarget target, ClipKey key,
        double cursorXtime, int yPixel, double cursorYuser, double cursorXuser);

    public abstract void collectClipGroup(ClipGroup clipGroup, Lane lane, Cell cell, CellSlot slot, double x, int index,
        double y, double height);

    public abstract void collectItemGroup(ItemGroup group, Lane lane, Cell cell, ClipKey key, double x,
        double width, double y, int pixelOffset, boolean acceptsPointer, boolean hidden, boolean selected);

    public abstract void collectItem(DrawableItem item, double x, PaintState paintState);

    public abstract void collectView(ItemView item, double x, PaintState paintState);

    protected void dynamicOutline(final OverlayLayer layer, final OverlayData data, final ClipKey key, final double pos,
        final double paintWidth, final double paintHeight, final double cursorYuser, final double zoom,
        final int pixelBack, final boolean isFocusable, final boolean match, final boolean selectable,
        final boolean selected, final boolean muted, final boolean focused) {
    }

    protected void stipple(final Lane lane, final Cell cell, final CellSlot slot, final double x, final double y,
        final double width, final double height, final double rMax, final int index, final boolean acceptsPointer,
        final boolean match, final boolean selectable, final boolean selected, final boolean muted,
        final boolean focused) {
    }
}
