package unnamed;

import com.drarovan.flt.prefs.HostSettings;

/** The user the program runs for, and the licence. */
public interface UserAccountHost {

	StringSetting getUserNameSetting();

	HostSettings getHostSettings();

	boolean isLicenseValid();

	HostLicense getHostLicense();
}
