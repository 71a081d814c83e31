package unnamed;

/** The application's state while it closes. */
public class ClosingState {
}
