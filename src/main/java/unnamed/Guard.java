package unnamed;

import com.drarovan.flt.document.core.master.device.DeviceContext;
import com.drarovan.flt.document.core.master.device.DeviceHost;

/** The assertion helpers under the name the device model uses (see Assertions), with its metamodels. */
public class Guard extends Assertions {

	private static final DeviceContext DEVICE_CONTEXT = new DeviceContext();
	private static final DeviceHost HOST = new DeviceHost();
	private static final Context CURRENT = new Context();

	public static DeviceContext deviceContext() {
		return DEVICE_CONTEXT;
	}

	public static DeviceHost host() {
		return HOST;
	}

	/** The metamodel of the value parameters. */
	public static Context getCurrent() {
		return CURRENT;
	}
}
