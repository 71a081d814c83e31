package unnamed;

/** The state of the session the application keeps. */
public interface SessionState {
}
