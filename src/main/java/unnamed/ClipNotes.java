package unnamed;

/** The span of a clip's notes, in beats, and the overlay drawn over them. */
public class ClipNotes {
    private final double start;
    private final double end;
    private final ObservableValue overlay = new ObservableValue(null);

    public ClipNotes(final double start, final double end) {
        this.start = start;
        this.end = end;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public ObservableValue overlay() {
        return overlay;
    }
}
