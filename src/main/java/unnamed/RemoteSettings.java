package unnamed;

/** The settings a remote instance applies to the documents it serves: its licence. */
public class RemoteSettings extends LicenseInfo {

	public RemoteSettings(final LicenseInfo license) {
		super(license);
	}
}
