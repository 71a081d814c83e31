package unnamed;

/** Holds a clip's timing parts: its onsets and its warp markers. */
public class Owner {
    final Onsets onsets = new Onsets();
    final WarpMarkers warpMarkers = new WarpMarkers();
}
