package unnamed;

/** The activation file was refused: it activates nothing on this machine. */
public class InvalidActivationFileException extends ActivationException {

	public InvalidActivationFileException(final String message) {
		super(message);
	}
}
