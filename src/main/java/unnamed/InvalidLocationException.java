package unnamed;

/** A text that is no location the program can read from. */
public class InvalidLocationException extends Exception {

	public InvalidLocationException(final String message) {
		super(message);
	}
}
