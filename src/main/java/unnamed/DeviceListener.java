package unnamed;

/** What the application offers to its parts under this name. */
public interface DeviceListener {

	void onDeviceChanged(DeviceEntry entry, java.lang.String s);
	void onDeviceRenamed(DeviceEntry entry, java.lang.String name);
	void onDeviceRemoved(DeviceEntry entry);
}
