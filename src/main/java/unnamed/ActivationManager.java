package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The licence (activation) check. It reads the activation file, if there is one, and asks the activation
 * server to activate this machine with it: a licence comes only from the server, never from a file, key,
 * setting or date. The server has no answer but a refusal (its stand-in, {@link ActivationServer}, refuses
 * every request), so the program stays unregistered and its licence covers no packs.
 */
public class ActivationManager {

	private final ObservableValue temporaryActivationState = new ObservableValue(TemporaryActivationState.NONE);
	private final ObservableValue activationStatus;
	private final License license = new License();

	/** Asks the server at once; the callback hears its refusal before the constructor returns. */
	public ActivationManager(final String versionText, final String servicesUrl, final String sessionId, final int productVersion, final File activationFile, final HardwareId hardwareId, final ActivationCallback callback) throws ActivationException {
		byte[] activationData = null;
		if (activationFile.isFile()) {
			try {
				activationData = Files.readAllBytes(activationFile.toPath());
			} catch (IOException e) {
				throw new ActivationException("Could not read the activation file " + activationFile, e);
			}
		}
		final String reason = ActivationServer.requestActivation(servicesUrl, versionText, sessionId, productVersion, hardwareId, activationData);
		activationStatus = new ObservableValue("Activation refused: " + reason);
		Debug.LOG.info((String) activationStatus.getValue());
		callback.activationRefused(reason);
	}

	/** Holds a {@link TemporaryActivationState}. */
	public ObservableValue temporaryActivationState() {
		return temporaryActivationState;
	}

	/** Holds the server's last answer as text. */
	public ObservableValue activationStatus() {
		return activationStatus;
	}

	public License getLicense() {
		return license;
	}

	/** Holds the licence's {@link LicenseInfo}. */
	public ObservableValue licenseProperty() {
		return license.getLicenseInfo();
	}

	/** Holds the settings remote documents follow: the licence's. */
	public ObservableValue settingsProperty() {
		return license.getLicenseInfo();
	}
}
