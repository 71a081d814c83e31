package unnamed;

/** A value a controller script gave that the controller API does not take. */
public class InvalidValueException extends RuntimeException {

	public InvalidValueException(final String message) {
		super(message);
	}
}
