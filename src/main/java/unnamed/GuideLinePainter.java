/*
 * A timeline node painter that spans the whole track layer, from time 0 to the model's size. It
 * draws a clip only when the clip is selected and the cursor is not on it, and passes a subset of
 * the arguments to the shorter drawClip overload.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.flt.document.core.iface.ContextMenuPresenter;
import com.drarovan.graphics.GraphicsContext;

public class GuideLinePainter extends TimelineNodePainter {


    public GuideLinePainter(GraphicsContext graphics, TrackLayer model, ThemeSource source,
        ZoomLevel dataSource, Bounds viewRange) {
        // Builds the painter with no context menu presenter and no clip host.
        this(graphics, model, source, dataSource, viewRange, null, null);
    }

    public GuideLinePainter(GraphicsContext graphics, TrackLayer model, ThemeSource source,
        ZoomLevel dataSource, Bounds viewRange, ContextMenuPresenter contextMenuPresenter,
        TrackHandle clipHost) {
        super(graphics, model, source, dataSource, viewRange, contextMenuPresenter, clipHost, 0L,
            model.getSize());
    }


    @Override
    protected void drawClip(ClipKey clipKey, GraphicsContext graphics, Color clipColor, double y, double clipHeight, double clipStart, double clipEnd, double x, double m0, double fillWidth, double clipHeight1, double height, boolean selected, boolean isCursorAt, boolean muted, boolean muted1, double offsetStart, double offsetEnd, double shiftY) {

        // Unselected clips, and selected clips under the cursor, are not drawn at all.
        if (selected && !isCursorAt) {
            drawClip(graphics, clipColor, y, clipHeight, clipStart, clipEnd, x, m0, fillWidth,
                clipHeight1, height, isCursorAt, offsetStart, offsetEnd, shiftY);
        }
    }
}
