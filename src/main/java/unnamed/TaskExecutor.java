package unnamed;

/** Runs the tasks handed to it on threads of its own. */
public class TaskExecutor {
}
