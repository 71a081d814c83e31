/*
 * Declares setOwner, which takes a key and a new parent object.
 */
package unnamed;

public interface DeviceChain {

	void setOwner(final Object key, final Object newParent);
}
