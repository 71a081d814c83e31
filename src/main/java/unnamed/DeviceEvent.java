/*
 * Declares an event type constructed from a device container and an index.
 */
package unnamed;

public class DeviceEvent {


	public DeviceEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer container, final int index) {
	}
}
