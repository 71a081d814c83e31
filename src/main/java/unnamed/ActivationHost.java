package unnamed;

/** What the activation (licence) check needs of the application. */
public interface ActivationHost {

	void quitApplication();
}
