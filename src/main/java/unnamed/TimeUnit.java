package unnamed;

/** What a clip's times count in. */
public enum TimeUnit {
    BEATS, SECONDS
}
