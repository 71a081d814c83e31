package unnamed;

import com.drarovan.flt.document.core.master.device.AbstractDeviceContainer;

public class HostWriter {


	public void write(final PropertyKey arg0, final AbstractDeviceContainer arg1, final PluginState arg2) {
	}

	public void write(final PropertyKey arg0, final AbstractDeviceContainer arg1, final String arg2) {
	}

	public static unnamed.HostWriter of(final com.drarovan.ramona.core.DocumentObject arg0) {
		return null;
	}
}
