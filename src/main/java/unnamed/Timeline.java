package unnamed;

/** The timeline a clip lies on: its tempo in beats a minute. */
public class Timeline {
    private final double tempo;

    public Timeline(final double tempo) {
        this.tempo = tempo;
    }

    /** The model of the timeline that the clips' editors show. */
    public TimelineModel getTimeRange() {
        return new TimelineModel();
    }

    public double getTempo() {
        return tempo;
    }
}
