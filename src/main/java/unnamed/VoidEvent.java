/*
 * Event that carries nothing; its constructor ignores the chain it is given.
 */
package unnamed;

public class VoidEvent {


	public VoidEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceChain source) {
	}
}
