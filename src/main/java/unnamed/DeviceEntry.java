package unnamed;

/** A device as the application hears of its changes. */
public interface DeviceEntry {
	boolean isTransient();
}
