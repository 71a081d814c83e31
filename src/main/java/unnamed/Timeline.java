package unnamed;

/** The timeline a clip lies on: its tempo in beats a minute. */
public class Timeline {
    private final double tempo;

    public Timeline(final double tempo) {
        this.tempo = tempo;
    }

    public double getTempo() {
        return tempo;
    }
}
