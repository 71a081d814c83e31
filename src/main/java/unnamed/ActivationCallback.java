package unnamed;

/**
 * Told of the activation server's heartbeat answers for an activated machine (see {@link ActivationManager}):
 * each one ends the licensed session.
 */
public interface ActivationCallback {

	/** The server has disabled this machine. */
	void hostDisabled();

	/** The server does not know this machine. */
	void invalidHost();

	/** The server holds no licence for this machine's user. */
	void noLicense();

	/** The server has disabled the user's licence. */
	void licenseDisabled();
}
