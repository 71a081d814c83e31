/*
 * Built either from a device container with an int value or from a device route with an event
 * type, each plus a name.
 */
package unnamed;

public class NamedEvent {


	public NamedEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer source, final int value, final String name) {
	}

	public NamedEvent(final com.drarovan.flt.document.core.master.device.AbstractMasterDeviceRoute source, final unnamed.EventType type, final String name) {
	}
}
