/*
 * Offers a static defaults method; its result is null, which callers handle.
 */
package unnamed;

public class DeviceTraits {


	public static DeviceTraits defaults() {
		return null;
	}
}
