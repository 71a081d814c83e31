package unnamed;

/** Runs the application's background tasks. */
public interface TaskManager {
}
