package unnamed;

import com.drarovan.base.geom.Region;

/** A painter that tells whether an item it paints, at its place, lies in an area. */
public interface HitTestPainter {
    boolean hit(Region region, HitSource source, HitTarget target, ClipKey key, double x, double y, double width,
        double height, double top, int index, boolean match, boolean selectable, boolean current, boolean selected,
        boolean muted, boolean focused);
}
