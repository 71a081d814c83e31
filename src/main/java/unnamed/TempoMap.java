package unnamed;

/** The tempo of a document over time: its current tempo. */
public class TempoMap {
    private final Tempo current;

    public TempoMap(final Tempo current) {
        this.current = current;
    }

    public Curve getCurve() {
        return new Curve(current.getBeatsPerMinute());
    }

    /** The beat at a time in seconds, on a curve that holds for a length (seconds). */
    public double beatsAt(final double seconds, final Curve curve, final double length) {
        return Math.min(seconds, length) * curve.getTempo() / 60;
    }

    /** The length in seconds the map holds for: all time. */
    public double getLength() {
        return Double.MAX_VALUE;
    }

    public Tempo getCurrent() {
        return current;
    }
}
