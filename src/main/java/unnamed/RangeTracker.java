/*
 * Collects the lowest and highest position values seen while visiting overlays, overlay data
 * inside ranges, and time markers in lanes. Minimums use the truncated position and maximums the
 * rounded-up position. The values only widen across visits, and no method resets them. Pointer,
 * drag and scroll handlers do nothing.
 */
package unnamed;

import java.util.List;

public class RangeTracker extends PainterBase implements Interactive, NodeVisitor {

    /**
     * These initial values are replaced by the constructor's arguments.
     */
    private int minPitch = 127;
    private int maxPitch = 0;
    private boolean visible;

    /**
     * The argument order is max before min.
     */
    public RangeTracker(boolean isEnabled, int max, int min) {
        visible = isEnabled;
        minPitch = min;
        maxPitch = max;
        setInteractive(false);
        setRendered(true);
    }


    @Override
    public void pressAt(double x, double y, DragEvent dragManager, HitSource hitSource, HitTarget hitTarget, ClipKey hitTime) {

    }

    @Override
    public void dragAt(double x, double y, DragEvent dragManager, HitSource hitSource, HitTarget hitTarget, ClipKey hitTime) {

    }

    @Override
    public void scrollAt(double wheelRotation, double modifiers, int cursorX, int cursorY) {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void visitRange(ClipRange destinationRange, HitSource hitSource, HitTarget hitTarget,
        ClipKey key, double destinationSize, int slotHeight, double clipOffsetStart,
        double clipOffsetEnd) {
        // Only OverlayData hit sources count; others are ignored. Example: position 60.4 gives a
        // min candidate of 60 and a max candidate of 61.
        if (hitSource instanceof OverlayData) {
            OverlayData provider = (OverlayData) hitSource;
            final double position = provider.getPosition();
            minPitch = Math.min(minPitch, (int) position);
            maxPitch = Math.max(maxPitch, (int) Math.ceil(position));
        }
    }

    @Override
    public void visitOverlay(OverlayLayer node, OverlayData data, ClipKey key, double clipStart,
        double slotHeight, double x, double yPosition, double vOffset, double clipEnd,
        int vIntProp1, boolean boolProp1, boolean hasText, boolean slotLoaded, boolean showLoopOverlay, boolean boolProp5, boolean boolProp6) {
        // The data must be non-null; without assertions a null throws at getPosition.
        assert Assertions.isTrue(data != null);
        final double position = data.getPosition();
        minPitch = Math.min(minPitch, (int) position);
        maxPitch = Math.max(maxPitch, (int) Math.ceil(position));
    }

    @Override
    public void visitLane(Lane node, Cell laneTarget, CellSlot laneSlot,
        double horizontalOffset, double slotPosition, double lastClipOffset,
        double displayOffset,
        double laneWidth,
        double laneHeight,
        int vIntProp1, boolean hasPreview, boolean boolProp2, boolean boolProp3,
        boolean boolProp4, boolean boolProp5, boolean boolProp6) {
        assert Assertions.check(node != null);
        final MarkerList markerColumn = node.getMarkers();
        if (markerColumn != null) {
            // Unchecked cast; every item must be a TimeMarker or the loop throws
            // ClassCastException.
            final List<ClipRange> clipItems = (List<ClipRange>) markerColumn.getItems();
            for (final ClipRange item : clipItems) {
                final TimeMarker marker = (TimeMarker) item;
                final double position = marker.getPosition();
                minPitch = Math.min(minPitch, (int) position);
                maxPitch = Math.max(maxPitch, (int) Math.ceil(position));

            }
        }
    }

    public int getMinPitch() {
        return minPitch;
    }

    public int getMaxPitch() {
        return maxPitch;
    }
}
