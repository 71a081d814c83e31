package unnamed;

/** An onset a take brings: its beat in the clip and its time in the audio (seconds). */
public class OnsetMarker {
    private final double time;
    private final double value;

    public OnsetMarker(final double time, final double value) {
        this.time = time;
        this.value = value;
    }

    public double getTime() {
        return time;
    }

    public double getValue() {
        return value;
    }
}
