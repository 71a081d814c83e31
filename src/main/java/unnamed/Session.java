package unnamed;

/** The user's session with the program's online services. */
public class Session {
}
