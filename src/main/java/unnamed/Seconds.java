package unnamed;

/** Times in seconds. */
public class Seconds {
    /** A tempo map's beat position taken as a clip's beat: both count in beats. */
    public static double toBeats(final double beats) {
        return beats;
    }
}
