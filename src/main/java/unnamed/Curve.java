package unnamed;

/** A tempo curve: the tempo in beats a minute, the same all along. */
public class Curve {
    private final double tempo;

    public Curve(final double tempo) {
        this.tempo = tempo;
    }

    public double getTempo() {
        return tempo;
    }
}
