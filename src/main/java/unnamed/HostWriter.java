/*
 * Both write overloads, one taking plugin state and one taking text, have empty bodies, and of
 * returns null for every object.
 */
package unnamed;

import com.drarovan.flt.document.core.master.device.AbstractDeviceContainer;

public class HostWriter {


	public void write(final PropertyKey key, final AbstractDeviceContainer container, final PluginState state) {
	}

	public void write(final PropertyKey key, final AbstractDeviceContainer container, final String value) {
	}

	public static unnamed.HostWriter of(final com.drarovan.ramona.core.DocumentObject object) {
		return null;
	}
}
