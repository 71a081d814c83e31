package unnamed;

/** A device preset of the program (a document file). */
public class DevicePresetFileType extends FileType {

	private static final DevicePresetFileType INSTANCE = new DevicePresetFileType();

	private DevicePresetFileType() {
		super("Device Preset", "drpreset");
	}

	public static DevicePresetFileType instance() {
		return INSTANCE;
	}
}
