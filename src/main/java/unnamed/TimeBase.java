package unnamed;

/** The unit a lane's times count in: beats. */
public class TimeBase {
    static final TimeBase BEATS = new TimeBase();
}
