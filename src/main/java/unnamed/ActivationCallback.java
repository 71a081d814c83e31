package unnamed;

/** Told of the activation server's answers. The server only ever refuses here (see {@link ActivationManager}). */
public interface ActivationCallback {

	void activationRefused(String reason);
}
