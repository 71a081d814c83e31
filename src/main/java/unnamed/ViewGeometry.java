/*
 * Converts rectangles between nodes: each node's origin is the sum of its own and its ancestors'
 * bounds offsets, and the rectangle is shifted by the difference between the two origins.
 */
package unnamed;

import com.drarovan.base.geom.DoubleRectangle;

/** Moves rectangles between the spaces of views. */
public final class ViewGeometry {
    private ViewGeometry() {
    }

    /** A rectangle in one view's space, in another's. */
    public static DoubleRectangle convert(final RenderNode from, final DoubleRectangle rect, final RenderNode to) {
        final double[] fromOrigin = origin(from);
        final double[] toOrigin = origin(to);
        // Example: origins (10, 20) and (4, 5) move x=1, y=1 to (7, 16); width and height stay
        // unchanged.
        return new DoubleRectangle(rect.x + fromOrigin[0] - toOrigin[0], rect.y + fromOrigin[1] - toOrigin[1], rect.width, rect.height);
    }

    private static double[] origin(final RenderNode view) {
        final double[] origin = new double[2];
        // The walk stops at the node without a parent, so both origins are measured from the same
        // root only when the two nodes share one.
        for (RenderNode node = view; node != null; node = node.getParent()) {
            origin[0] += node.getBounds().x;
            origin[1] += node.getBounds().y;
        }
        return origin;
    }
}
