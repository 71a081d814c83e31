package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The licence (activation) check. An activation file is checked by the activation server, and activating asks
 * the server too: a licence comes only from the server, never from a file, key, setting or date. The server
 * has no answer but a refusal (its stand-in, {@link ActivationServer}, refuses every request), so the program
 * is never activated and its licence covers no packs. An activated machine would be checked again by a
 * heartbeat whose answers go to the {@link ActivationCallback}.
 */
public class ActivationManager {

	private static final long HEARTBEAT_PERIOD = 3600000L;

	private final String versionText;
	private final String servicesUrl;
	private final String sessionId;
	private final int productVersion;
	private final HardwareId hardwareId;
	private final ActivationCallback callback;
	private final ObservableValue temporaryActivationState = new ObservableValue(TemporaryActivationState.NONE);
	private final ObservableValue activationStatus = new ObservableValue("Not activated");
	private final BooleanValue activatedState = new BooleanValue(false);
	private final ObservableValue sessionSettings = new ObservableValue(new SessionSettings(true));
	private final License license = new License();
	private Timer heartbeat;

	public ActivationManager(final String versionText, final String servicesUrl, final String sessionId, final int productVersion, final File activationFile, final HardwareId hardwareId, final ActivationCallback callback) throws ActivationException {
		this.versionText = versionText;
		this.servicesUrl = servicesUrl;
		this.sessionId = sessionId;
		this.productVersion = productVersion;
		this.hardwareId = hardwareId;
		this.callback = callback;
	}

	/** Has the server check each activation file; a refused one is an {@link InvalidActivationFileException}. */
	public void loadActivationFiles(final Collection files) throws ActivationException {
		for (final Object file : files) {
			final byte[] activationData;
			try {
				activationData = Files.readAllBytes(((File) file).toPath());
			} catch (IOException e) {
				throw new ActivationException("Could not read the activation file " + file, e);
			}
			final String reason = ActivationServer.requestActivation(servicesUrl, versionText, sessionId, productVersion, hardwareId, activationData);
			activationStatus.setValue("Activation refused: " + reason);
			throw new InvalidActivationFileException("The activation file " + file + " was refused: " + reason);
		}
	}

	/** Asks the server to activate this machine; its refusal is an {@link ActivationException}. */
	public void requestActivation() throws ActivationException {
		final String reason = ActivationServer.requestActivation(servicesUrl, versionText, sessionId, productVersion, hardwareId, null);
		activationStatus.setValue("Activation refused: " + reason);
		throw new ActivationException(reason);
	}

	/** Whether the loaded activation is for this machine; with none loaded there is nothing that is not. */
	public boolean isValidForHost() {
		return true;
	}

	/** Forgets the activation that was loaded. */
	public void reset() {
		activatedState.setBoolValue(false);
	}

	/** Whether this machine is activated: only the server's acceptance sets it. */
	public BooleanValue getActivatedState() {
		return activatedState;
	}

	/** The name of the activated user; empty when not activated. */
	public String getUserName() {
		return "";
	}

	/** Starts the session: an activated machine is checked by the server's heartbeat from now on. */
	public void activate() {
		if (!activatedState.getBoolValue() || heartbeat != null) {
			return;
		}
		heartbeat = new Timer("Activation heartbeat", true);
		heartbeat.schedule(new TimerTask() {
			@Override
			public void run() {
				heartbeat(ActivationServer.heartbeat(servicesUrl, sessionId, hardwareId));
			}
		}, HEARTBEAT_PERIOD, HEARTBEAT_PERIOD);
	}

	/** Hands the server's heartbeat answer to the callback. */
	void heartbeat(final ActivationServer.HeartbeatAnswer answer) {
		activatedState.setBoolValue(false);
		switch (answer) {
			case HOST_DISABLED:
				callback.hostDisabled();
				break;
			case INVALID_HOST:
				callback.invalidHost();
				break;
			case LICENSE_DISABLED:
				callback.licenseDisabled();
				break;
			default:
				callback.noLicense();
				break;
		}
	}

	/** Holds the {@link SessionSettings}. */
	public ObservableValue getSessionSettings() {
		return sessionSettings;
	}

	public void shutdown() {
		if (heartbeat != null) {
			heartbeat.cancel();
		}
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

	/** What the licence covers: nothing, as no machine is activated. */
	public LicenseInfo getLicenseInfo() {
		return (LicenseInfo) license.getLicenseInfo().getValue();
	}
}
