/*
 * Has only a constructor, which takes a device container, position and size.
 */
package unnamed;

public class GeometryEvent {


	public GeometryEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer container, final int x, final int y, final int width, final int height) {
	}
}
