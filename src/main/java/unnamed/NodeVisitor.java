/*
 * Three callbacks with long positional parameter lists; changing any list changes every
 * implementation and call site.
 */
package unnamed;

/** Visits what a timeline shows: clip ranges, overlays (such as notes) and lanes. */
public interface NodeVisitor {
    void visitRange(ClipRange range, HitSource hitSource, HitTarget hitTarget, ClipKey key, double size,
        int slotHeight, double clipOffsetStart, double clipOffsetEnd);

    /**
     * Sixteen parameters with runs of doubles and booleans, so a swapped pair still compiles;
     * slotHeight is a double here but an int in visitRange.
     */
    void visitOverlay(OverlayLayer layer, OverlayData data, ClipKey key, double clipStart, double slotHeight,
        double x, double y, double vOffset, double clipEnd, int index, boolean flag1, boolean hasText,
        boolean slotLoaded, boolean showLoopOverlay, boolean flag5, boolean flag6);

    void visitLane(Lane lane, Cell cell, CellSlot slot, double horizontalOffset, double slotPosition,
        double lastClipOffset, double displayOffset, double laneWidth, double laneHeight, int index,
        boolean hasPreview, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6);
}
