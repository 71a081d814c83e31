package unnamed;

/** The panel of a device's file: the device, the clip it belongs to and its parameters. */
public class DeviceFile extends Panel {

	private final StoredDeviceKey device;
	private final Clip clip;
	private final DeviceParameters parameters;

	private DeviceFile(final StoredDeviceKey device, final Clip clip, final DeviceParameters parameters) {
		this.device = device;
		this.clip = clip;
		this.parameters = parameters;
	}

	public static DeviceFile create(final StoredDeviceKey device, final Clip clip, final DeviceParameters parameters) {
		return new DeviceFile(device, clip, parameters);
	}
}
