package unnamed;

/** The timeline a clip lies on: its tempo in beats a minute. */
public class Timeline {
    private final double tempo;

    public Timeline(final double tempo) {
        this.tempo = tempo;
    }

    /** The span the timeline's clips show: from its start, without an end. */
    public TimelineModel getTimeRange() {
        return new TimelineModel(0, Double.MAX_VALUE);
    }

    public double getTempo() {
        return tempo;
    }
}
