package unnamed;

/** An automation curve: points of time and value, joined by its interpolation. */
public class ValueCurve {
    private final double[] times;
    private final double[] values;

    public ValueCurve(final double[] times, final double[] values) {
        this.times = times;
        this.values = values;
    }

    public String getInterpolation() {
        return "linear";
    }

    /** The part of the curve between two times, from its value at the start to its value at the end; null outside the points. */
    public CurveSegment getSegment(final double start, final double end, final boolean clip) {
        if (times.length == 0) {
            return null;
        }
        return new CurveSegment(start, end, valueAt(start), valueAt(end));
    }

    public ValueBounds getBounds(final CurveSegment segment) {
        double min = Math.min(segment.getMin(), segment.getMax());
        double max = Math.max(segment.getMin(), segment.getMax());
        for (int i = 0; i < times.length; i++) {
            if (times[i] >= segment.startTime && times[i] <= segment.endTime) {
                min = Math.min(min, values[i]);
                max = Math.max(max, values[i]);
            }
        }
        return new ValueBounds(min, max);
    }

    private double valueAt(final double time) {
        int i = 0;
        while (i < times.length - 1 && times[i + 1] <= time) {
            i++;
        }
        return i == times.length - 1 || time <= times[i] ? values[i]
            : CurveMath.valueAt("linear", time, new CurveSegment(times[i], times[i + 1], values[i], values[i + 1]));
    }
}
