/*
 * Keeps a clip's warp markers in a list sorted by beat. Adding scans for the insert point, findAt
 * matches an exact beat, and getMarkers hands out the list itself, so callers see and change the
 * same markers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A clip's warp markers, in beat order. */
public class WarpMarkers implements Timing {
    private final List markers = new ArrayList();

    public static WarpMarkers of(final Owner owner) {
        return owner.warpMarkers;
    }

    public int size() {
        return markers.size();
    }

    public List getMarkers() {
        return markers;
    }

    public void addMarker(final double beats, final double seconds) {
        addWarpMarker(WarpMarker.create(beats, seconds));
    }

    public void addWarpMarker(final WarpMarker marker) {
        int index = 0;
        // The scan stops at the first marker whose beat is not smaller, so a marker with an equal
        // beat goes before it. With beats 1, 2 and 4, a new 2 lands at index 1.
        while (index < markers.size() && ((WarpMarker) markers.get(index)).getBeats() < marker.getBeats()) {
            index++;
        }
        markers.add(index, marker);
    }

    /** The marker at a beat, or null. */
    public WarpMarker findAt(final double beats) {
        for (final Object marker : markers) {
            if (((WarpMarker) marker).getBeats() == beats) {
                return (WarpMarker) marker;
            }
        }
        return null;
    }

    public void removeMarker(final WarpMarker marker, final boolean notify) {
        markers.remove(marker);
    }
}
