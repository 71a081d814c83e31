package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/** A kind of file, known by its extension. */
public class FileType {

	private final String name;
	private final String extension;

	protected FileType(final String name, final String extension) {
		this.name = name;
		this.extension = extension;
	}

	public String getName() {
		return name;
	}

	public String getExtension() {
		return extension;
	}

	/** The known type whose extension the file's name ends with, or a type named by the extension. */
	public static FileType forFile(final File file) {
		final String fileName = file.getName();
		final String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		for (final FileType type : Arrays.asList(DevicePresetFileType.instance(), DeviceSettingsFileType.instance(), Vst2ProgramFileType.instance(), Vst2BankFileType.instance(), Vst2StateFileType.instance(), Vst3PresetFileType.instance(), UhePresetFileType.instance())) {
			if (type.extension.equals(extension)) {
				return type;
			}
		}
		return new FileType(extension.toUpperCase(Locale.ROOT) + " file", extension);
	}
}
