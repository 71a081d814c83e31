/*
 * An event made from a device container; it holds no state.
 */
package unnamed;

public class ClosingEvent {


	public ClosingEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer container) {
	}
}
