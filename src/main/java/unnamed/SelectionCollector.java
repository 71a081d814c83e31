/*
 * Gathers into a set the hits that fall inside a fixed Region, acting as a hit tester that
 * supports only the hit, outline and stipple callbacks. collectHit asks the painting context
 * whether the target hits the region and, if it does, stores the hit that the target creates.
 * Every other collect method throws UnsupportedException, so this collector may only be driven
 * through the supported callbacks. getHits returns the internal set itself, which keeps growing
 * while collection continues.
 */
package unnamed;

import com.drarovan.base.geom.Region;
import com.drarovan.ramona.core.UnsupportedException;

import java.util.HashSet;
import java.util.Set;

public class SelectionCollector extends BaseHitTester {

    private final Region r;
    /**
     * This is a raw HashSet, so hits that are equal collapse into one entry and insertion order is
     * not kept.
     */
    private HashSet hits;

    public SelectionCollector(AbstractTimelinePainter context, Region r) {
        super(context);
        this.r = r;
        hits = new HashSet();
    }

    @Override
    public void collectKey(ClipKey key, double x, double y, double rMin, boolean c) {
        throw new UnsupportedException();
    }

    @Override
    public void collectMarker(Marker marker, double x, boolean c) {
        throw new UnsupportedException();
    }

    @Override
    public void collectHit(HitSource source, HitTarget offset, ClipKey key, double cursorXtime,
                           double cursorYuser, double xRange, double yRange, double y, int yPixel,
                           boolean match, boolean selectable, boolean current, boolean selected, boolean muted,
                           boolean focused) {
        // This check runs only when assertions are enabled, and it rejects collection after the
        // tester is closed.
        assert Assertions.check(!isClosed());
        // getContext yields an AbstractTimelinePainter, and the cast also requires it to be a
        // HitTestPainter.
        HitTestPainter context = (HitTestPainter) getContext();
        if (context.hit(r, source, offset, key, cursorXtime, cursorYuser, xRange, yRange, y, yPixel, match, selectable,
                current, selected, muted, focused)) {
            // The stored hit comes from the target itself and records the pixel row and focus
            // flag.
            hits.add(offset.createHit(yPixel, focused));
        }
    }

    @Override
    public void dynamicOutlineIfPresent(OverlayLayer o, OverlayData data, ClipKey key, double pos,
                                        double paintWidth, double paintHeight, double cursorYuser, double zoom,
                                        double extent, int pixelBack, boolean isFocusable, boolean match,
                                        boolean selectable, boolean selected, boolean muted, boolean focused) {
        // Outline callbacks with null data are ignored rather than forwarded.
        if (data != null) {
            dynamicOutline(o, data, key, pos, paintWidth, paintHeight, cursorYuser, zoom, pixelBack, isFocusable,
                    match, selectable, selected, muted, focused);
        }
    }

    @Override
    public void stippleIfPresent(Lane lane, Cell cell, CellSlot slot, double x, double y, double width, double height,
                                 double rMax, double r, int index, boolean acceptsPointer, boolean match,
                                 boolean selectable, boolean selected, boolean muted, boolean focused) {
        // Stipple callbacks with no cell are ignored rather than forwarded.
        if (cell != null) {
            stipple(lane, cell, slot, x, y, width, height, rMax, index, acceptsPointer, match, selectable, selected,
                    muted, focused);
        }
    }

    @Override
    public void collectClipRange(ClipRange range, double x, double y, double height) {
        throw new UnsupportedException();
    }

    @Override
    public void collectClipRangeColor(ClipRange range, double x, PaintState state, double y, double height) {
        throw new UnsupportedException();
    }

    @Override
    public void collectClipRangeHit(ClipRange range, HitSource source, HitTarget offset, ClipKey key,
                                    double cursorXtime, int yPixel, double cursorYuser, double cursorXuser) {
        throw new UnsupportedException();
    }

    @Override
    public void collectClipGroup(ClipGroup clipGroup, Lane lane, Cell cell, CellSlot slot, double x, int index, double y,
                                 double height) {
        throw new UnsupportedException();
    }

    @Override
    public void collectItemGroup(ItemGroup lane, Lane localContext, Cell column, ClipKey localItem, double x,
                                 double width, double y, int pixelOffset, boolean acceptsPointer, boolean hidden,
                                 boolean selected) {
        throw new UnsupportedException();
    }

    @Override
    public void collectItem(DrawableItem item, double x, PaintState paintOut) {
        throw new UnsupportedException();
    }

    @Override
    public void collectView(ItemView item, double x, PaintState paintOut) {
        throw new UnsupportedException();
    }

    /**
     * Callers get the internal set, not a copy, so they see later additions and any change they
     * make alters the collector's results.
     */
    public final Set getHits() {
        return hits;
    }

    /**
     * The context is fetched from getModel on each call, so there is no separate field that could
     * fall out of step.
     */
    public AbstractTimelinePainter getContext() {
        return (AbstractTimelinePainter) getModel();
    }
}
