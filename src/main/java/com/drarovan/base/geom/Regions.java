package com.drarovan.base.geom;

import java.util.Iterator;
import java.util.List;

public class Regions {

    /**
     * Adds a region to a list of regions that do not overlap: the region and every region it
     * overlaps become their bounding rectangle, until none of the list overlaps another.
     */
    public static void add(final IntRectangle region, final List regions) {
        final IntRectangle merged = region.copy();
        boolean grown = true;
        while (grown) {
            grown = false;
            for (final Iterator it = regions.iterator(); it.hasNext();) {
                final IntRectangle other = (IntRectangle) it.next();
                if (other.intersects(merged.getX(), merged.getY(), merged.getWidth(), merged.getHeight())) {
                    merged.unite(other);
                    it.remove();
                    grown = true;
                }
            }
        }
        regions.add(merged);
    }
}
