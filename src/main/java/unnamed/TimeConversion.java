package unnamed;

/** Converts between the transport's time and a view's time: both count in beats. */
public class TimeConversion {
    public static double toViewTime(final Tempo tempo, final double transportTime, final TimeSettings settings) {
        return transportTime;
    }

    public static double toTransportTime(final TimeSettings settings, final double viewTime, final Tempo tempo) {
        return viewTime;
    }
}
