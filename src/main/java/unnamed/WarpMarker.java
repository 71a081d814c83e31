package unnamed;

/** Ties a beat of a clip to a time of its audio, in seconds. */
public class WarpMarker {
    private final double beats;
    private final double seconds;

    private WarpMarker(final double beats, final double seconds) {
        this.beats = beats;
        this.seconds = seconds;
    }

    public static WarpMarker create(final double beats, final double seconds) {
        return new WarpMarker(beats, seconds);
    }

    public double getBeats() {
        return beats;
    }

    public double getSeconds() {
        return seconds;
    }
}
