/*
 * Its one constructor takes a device container, an int start and text.
 */
package unnamed;

public class TextEvent {


	public TextEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer source, final int start, final String text) {
	}
}
