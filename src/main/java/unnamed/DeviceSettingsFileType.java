package unnamed;

/** The settings of a device (a document file). */
public class DeviceSettingsFileType extends FileType {

	private static final DeviceSettingsFileType INSTANCE = new DeviceSettingsFileType();

	private DeviceSettingsFileType() {
		super("Device Settings", "drdevicesettings");
	}

	public static DeviceSettingsFileType instance() {
		return INSTANCE;
	}
}
