package unnamed;

/** What the application offers to its parts under this name. */
public interface DeviceListener {

	void onDeviceChanged(DeviceEntry kie, java.lang.String s);
	void onDeviceRenamed(DeviceEntry kie, java.lang.String s);
	void onDeviceRemoved(DeviceEntry kie);
}
