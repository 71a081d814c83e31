package unnamed;

public interface DeviceBinding {

	void bind(final Object key, final Object newParent);
}
