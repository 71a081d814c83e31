/*
 * The constructor takes a device container; the class declares no fields or methods.
 */
package unnamed;

public class MoveEvent {


	public MoveEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer source) {
	}
}
