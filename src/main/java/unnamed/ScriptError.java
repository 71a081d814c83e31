package unnamed;

/** An error in a script or in what it asked of the program; it stops the script. */
public class ScriptError extends RuntimeException {

	public ScriptError(final String message) {
		super(message);
	}

	public ScriptError(final Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
