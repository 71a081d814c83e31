package unnamed;

/** A straight segment of a curve: its values at its start (min) and its end (max), between two times. */
public class CurveSegment extends ValueBounds {
    final double startTime;
    final double endTime;

    public CurveSegment(final double startTime, final double endTime, final double startValue, final double endValue) {
        super(startValue, endValue);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
