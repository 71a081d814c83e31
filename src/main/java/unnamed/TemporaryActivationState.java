package unnamed;

/**
 * The state of a temporary (time-limited) activation. Only the activation server grants one, and its
 * stand-in refuses, so the manager's state stays NONE.
 */
public enum TemporaryActivationState {
	NONE, RUNNING, PAUSED, STOPPED
}
