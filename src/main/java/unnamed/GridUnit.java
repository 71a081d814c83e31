package unnamed;

/** The units a timeline grid is made of, from the finest to the coarsest, with their lengths in beats (4/4). */
public enum GridUnit {
    REMAINDER(1 / 16.0), TICK(0.25), BEAT(1), SUBMEASURE(2), MEASURE(4), SECTION(16);

    final double beats;

    GridUnit(final double beats) {
        this.beats = beats;
    }
}
