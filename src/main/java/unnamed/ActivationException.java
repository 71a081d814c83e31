/*
 * Checked exception for activation failures, carrying a message and, optionally, its cause.
 */
package unnamed;

public class ActivationException extends Exception {

	public ActivationException(final String message) {
		super(message);
	}

	public ActivationException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
