package unnamed;

/** The state of the application that is saved between runs. */
public class AppState {
}
