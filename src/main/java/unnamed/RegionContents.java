package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.base.geom.Bounds;
import com.drarovan.base.geom.HitPoint;
import com.drarovan.base.geom.Region;
import com.drarovan.base.geom.Rect;
import com.drarovan.graphics.Graphics;

/**
 * The regions of a region lane, one for each item of its track: each is filled, its fade drawn as
 * a line rising from its start, its edges by the rectangle painter and, when selected, its outline
 * by the guide line painter. A press on a region drags its fade; a press beside the regions goes
 * to the lane's handler, which draws the band that selects the regions it meets.
 */
public class RegionContents extends TrackLayer implements ContentNode {
    private final AbstractRegionLane lane;
    private final List regions = new ArrayList();
    private Region band;

    public RegionContents(final AbstractRegionLane lane, final LaneModel model) {
        this.lane = lane;
        for (final Object item : model.getItems()) {
            regions.add(new LaneRegion(regions.size(), ((double[]) item)[0], ((double[]) item)[1]));
        }
    }

    public List getRegions() {
        return regions;
    }

    @Override
    public int getSize() {
        return regions.size();
    }

    /** The region at a beat, or null. */
    public LaneRegion regionAt(final double time) {
        for (final Object item : regions) {
            final LaneRegion region = (LaneRegion) item;
            if (time >= region.getStart() && time < region.getStart() + region.getLength()) {
                return region;
            }
        }
        return null;
    }

    /** The gain at a beat: that of the region there, else full. */
    @Override
    public double valueAt(final double time) {
        final LaneRegion region = regionAt(time);
        return region != null ? region.getAt(time) : 1;
    }

    @Override
    public double toY(final double value, final ZoomState zoom) {
        return 1 + (1 - value) * (getHeight() - 2);
    }

    /** The selection the regions are part of: the timeline's. */
    private ZoomLevel getSelectionLevel() {
        final ViewParent parent = getViewParent();
        return parent != null ? parent.getZoomLevel() : getZoomLevel();
    }

    @Override
    protected void paintContent(final Graphics graphics, final double timeStart, final double timeEnd, final Rect dim) {
        final Bounds bounds = new Bounds(0, 0, getWidth(), getHeight());
        final RectanglePainter edges = new RectanglePainter(graphics, this, this, getSelectionLevel(), bounds, 0L, getSize());
        final GuideLinePainter guides = new GuideLinePainter(graphics, this, this, getSelectionLevel(), bounds);
        for (final Object item : regions) {
            final LaneRegion region = (LaneRegion) item;
            final double x = toPixel(region.getStart());
            final double end = region.getStart() + region.getLength();
            graphics.rectangle(x, 0, toPixel(end) - x, getHeight());
            graphics.setColor(region.getFill());
            graphics.fill();
            graphics.moveTo(x, toY(0, null));
            graphics.lineTo(toPixel(region.getStart() + region.getFade()), toY(1, null));
            graphics.setColor(Color.DARK);
            graphics.setLineWidth(1);
            graphics.stroke();
            for (final BaseNodePainter painter : new BaseNodePainter[] {edges, guides}) {
                painter.visitLane(null, region, region, region.getStart(), end, 0, 0, getWidth(), getHeight(),
                    region.getIndex(), false, false, false, false, false, false);
            }
        }
        if (band != null) {
            graphics.rectangle(band.x + 0.5, band.y + 0.5, band.width, band.height);
            graphics.setColor(Color.DARK);
            graphics.stroke();
        }
    }

    /** A point of the window in the contents' space. */
    double[] toLocal(final PointerEvent event) {
        double x = event.x;
        double y = event.y;
        for (RenderNode node = this; node != null; node = node.getParent()) {
            x -= node.getBounds().x;
            y -= node.getBounds().y;
        }
        return new double[] {x, y};
    }

    @Override
    protected void onPointerPressed(final PointerEvent event) {
        final double[] point = toLocal(event);
        final double time = toBeats(point[0]);
        final boolean primary = ((MouseButtonPressedEvent) event).getButton() == MouseButton.LEFT;
        if (regionAt(time) != null && getParent() instanceof RegionLayer) {
            ((RegionLayer) getParent()).createDrag(new HitPoint(point[0], point[1], primary), new HitContext(), time, 0,
                getZoom());
        } else {
            lane.getHandler().pressed(this, event);
        }
    }

    /** Shows the band being drawn, or none. */
    void showBand(final Region band) {
        this.band = band;
        repaint();
    }

    /** Selects the regions that meet an area, as the rectangle painter finds them. */
    void selectIn(final Region area) {
        final SelectionCollector collector = new SelectionCollector(
            new RectanglePainter(null, this, this, getSelectionLevel(), new Bounds(0, 0, getWidth(), getHeight()), 0L, getSize()), area);
        for (final Object item : regions) {
            final LaneRegion region = (LaneRegion) item;
            final double x = toPixel(region.getStart());
            collector.collectHit(null, region, null, x, 0, toPixel(region.getStart() + region.getLength()) - x,
                getHeight(), 0, region.getIndex(), false, true, false, false, false, false);
        }
        collector.close();
        lane.getSelectedItems().clear();
        lane.getSelectedItems().addAll(collector.getHits());
        band = null;
        repaint();
    }
}
