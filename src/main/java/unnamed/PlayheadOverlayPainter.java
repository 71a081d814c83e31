/*
 * Draws a vertical one-unit-wide line at the transport's current play position across the given
 * rectangle. It reads the position anew from the view on each paint.
 */
package unnamed;

import com.drarovan.base.geom.Rect;
import com.drarovan.graphics.Graphics;

/** Paints the play position's line over the playhead strip. */
public class PlayheadOverlayPainter {
    private final PlayheadView view;

    public PlayheadOverlayPainter(final PlayheadView view) {
        this.view = view;
    }

    public void paint(final Graphics graphics, final double timeStart, final double timeEnd, final Rect dim) {
        // The position, in beats, goes through the view's timeToX and then MathUtil.snapToPixel,
        // and the line is drawn at that x.
        final double x = MathUtil.snapToPixel(view.timeToX(view.getTransport().getPlayPosition().getValue()));
        graphics.setColor(ColorPalette.MARKER);
        graphics.setLineWidth(1);
        graphics.moveTo(x, dim.getY());
        graphics.lineTo(x, dim.getMaxY());
        graphics.stroke();
    }
}
