package unnamed;

/** An onset of a clip: where a note starts in the audio (seconds) and its strength. */
public class OnsetEntry {
    private final double position;
    private double value = 1;

    public OnsetEntry(final double position) {
        this.position = position;
    }

    public double getPosition() {
        return position;
    }

    public double getValue() {
        return value;
    }

    public void setValue(final double value) {
        this.value = value;
    }
}
