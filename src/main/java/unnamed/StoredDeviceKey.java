package unnamed;

/** The key of a device that a file stores. */
public interface StoredDeviceKey extends DeviceKey {
}
