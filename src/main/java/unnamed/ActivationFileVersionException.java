package unnamed;

/** The activation file is of another version than this program reads. */
public class ActivationFileVersionException extends ActivationException {

	private final boolean outdated;

	public ActivationFileVersionException(final String message, final boolean outdated) {
		super(message);
		this.outdated = outdated;
	}

	/** Whether the file is older than this program (and not newer). */
	public boolean isOutdated() {
		return outdated;
	}
}
