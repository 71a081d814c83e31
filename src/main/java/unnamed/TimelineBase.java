package unnamed;

/** The span of time an editor shows, in beats. */
public class TimelineBase {
    private final double start;
    private final double end;

    public TimelineBase(final double start, final double end) {
        this.start = start;
        this.end = end;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }
}
