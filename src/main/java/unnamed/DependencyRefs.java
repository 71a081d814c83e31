/*
 * Maps a master device to an object; of returns null for every device.
 */
package unnamed;

public class DependencyRefs {


	public static Object of(final com.drarovan.flt.document.core.master.device.MasterDeviceBase device) {
		return null;
	}
}
