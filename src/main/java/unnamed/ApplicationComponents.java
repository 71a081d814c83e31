package unnamed;

import com.drarovan.flt.app.BaseApplication;

/** The application's main components for its user: the device factory and the controller. */
public class ApplicationComponents {

	private final DeviceFactory deviceFactory;
	private final String userName;

	public ApplicationComponents(final BaseApplication application, final DeviceFactory deviceFactory, final String userName, final int flags) {
		this.deviceFactory = deviceFactory;
		this.userName = userName;
	}
}
