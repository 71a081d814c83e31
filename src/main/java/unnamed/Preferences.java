package unnamed;

/** The user's or the system's preferences. */
public interface Preferences {
}
