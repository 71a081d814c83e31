package unnamed;

/** The application's licence, as the {@link ActivationManager} holds it: unregistered, covering no packs. */
public class License implements HostLicense {

	private final BooleanValue registeredState = new BooleanValue(false);
	private final ObservableValue licenseInfo = new ObservableValue(LicenseInfo.UNLICENSED);

	License() {
	}

	public BooleanValue getRegisteredState() {
		return registeredState;
	}

	/** Holds a {@link LicenseInfo}. */
	public ObservableValue getLicenseInfo() {
		return licenseInfo;
	}
}
