/*
 * Declares one operation: giving the item identified by a key a new parent.
 */
package unnamed;

public interface DeviceContainer {

	void setOwner(final Object key, final Object newParent);
}
