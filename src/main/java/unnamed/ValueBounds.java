package unnamed;

/** The lowest and highest value of a curve's segment. */
public class ValueBounds {
    private final double min;
    private final double max;

    public ValueBounds(final double min, final double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
