/*
 * Reads a list of OnsetMarker objects by index. The given list is kept as it is, not copied, and
 * get casts each element it returns.
 */
package unnamed;

import java.util.List;

/** The onsets a take brings, in time order. */
public class OnsetList {
    private final List markers;

    public OnsetList(final List markers) {
        this.markers = markers;
    }

    public int size() {
        return markers.size();
    }

    public OnsetMarker get(final int index) {
        return (OnsetMarker) markers.get(index);
    }

    public List getMarkers() {
        return markers;
    }
}
