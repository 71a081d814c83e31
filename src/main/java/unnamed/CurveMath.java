package unnamed;

/** Values on curves. */
public final class CurveMath {
    private CurveMath() {
    }

    /** The value at a time of a segment, linear or (any other interpolation) held at its start. */
    public static double valueAt(final String interpolation, final double time, final CurveSegment segment) {
        if (!"linear".equals(interpolation) || segment.endTime == segment.startTime) {
            return segment.getMin();
        }
        return segment.getMin() + (segment.getMax() - segment.getMin()) * (time - segment.startTime) / (segment.endTime - segment.startTime);
    }
}
