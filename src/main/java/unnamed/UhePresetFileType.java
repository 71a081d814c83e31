package unnamed;

/** A text preset whose header names its device. */
public class UhePresetFileType extends FileType {

	private static final UhePresetFileType INSTANCE = new UhePresetFileType();

	private UhePresetFileType() {
		super("U-He Preset", "h2p");
	}

	public static UhePresetFileType instance() {
		return INSTANCE;
	}
}
