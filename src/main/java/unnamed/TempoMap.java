package unnamed;

/** The tempo of a document over time: its current tempo. */
public class TempoMap {
    private final Tempo current;

    public TempoMap(final Tempo current) {
        this.current = current;
    }

    public Tempo getCurrent() {
        return current;
    }
}
