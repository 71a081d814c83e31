package unnamed;

/** Scales the sizes a view is designed with (in points) to pixels of its screen. */
public class TimeConverter {
    static final TimeConverter DEFAULT = new TimeConverter(1);

    private final double scale;

    public TimeConverter(final double scale) {
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }

    public long scale(final long points) {
        return Math.round(points * scale);
    }

    public long round(final long points) {
        return Math.round(points * scale);
    }
}
