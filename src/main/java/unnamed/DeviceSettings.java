package unnamed;

public interface DeviceSettings {

	void attachTo(final Object key, final Object parentNode);
}
