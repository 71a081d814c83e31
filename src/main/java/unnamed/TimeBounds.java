package unnamed;

/** The span of a lane's items, from the first's start to the last's end, in beats. */
public class TimeBounds {
    private final double start;
    private final double end;

    public TimeBounds(final double start, final double end) {
        this.start = start;
        this.end = end;
    }

    /** The start in a time base's unit (the timeline counts in beats). */
    public double getStart(final TimeBase timeBase) {
        return start;
    }

    public double getEnd(final TimeBase timeBase) {
        return end;
    }
}
