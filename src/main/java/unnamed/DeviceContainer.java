package unnamed;

public interface DeviceContainer {

	void setOwner(final Object key, final Object newParent);
	boolean equals(final unnamed.DeviceContainer arg0);
}
