package unnamed;

/** The events a clip fires. */
public class Events {
    public static final String ONSETS = "onsets";
}
