package unnamed;

/** Scrolls a timeline so that a time is at its right edge, within the timeline's limits. */
public class RangeScroller {
    /** Scrolls the model so that its extent (in beats) ends at the time, not before min nor past max. */
    public static void scroll(final double extent, final double end, final double min, final double max,
        final ViewModel model) {
        model.setFirstBeat(Math.max(min, Math.min(end - extent, max - extent)));
    }
}
