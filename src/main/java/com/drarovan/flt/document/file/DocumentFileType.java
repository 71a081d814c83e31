package com.drarovan.flt.document.file;

import com.drarovan.flt.file.format.FloatFileFormat;
import unnamed.DevicePresetFileType;
import unnamed.DeviceSettingsFileType;
import unnamed.FileType;

/** The program's document files: device presets and settings, in the program's one document format. */
public class DocumentFileType {

	private static final DocumentFileType DEFAULT = new DocumentFileType(new FloatFileFormat());

	private final FloatFileFormat format;

	private DocumentFileType(final FloatFileFormat format) {
		this.format = format;
	}

	public static DocumentFileType getDefault() {
		return DEFAULT;
	}

	/** The document type of the program's own device files, or null for other files. */
	public static DocumentFileType forFileType(final FileType type) {
		return type == DevicePresetFileType.instance() || type == DeviceSettingsFileType.instance() ? DEFAULT : null;
	}

	public FloatFileFormat getFormat() {
		return format;
	}
}
