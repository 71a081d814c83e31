package com.drarovan.flt.document.file;

import java.io.File;
import java.io.IOException;
import unnamed.DevicePreset;

/** Writes the program's documents to their files. */
public class DocumentWriter {

	private static final DocumentWriter INSTANCE = new DocumentWriter();

	public static DocumentWriter getInstance() {
		return INSTANCE;
	}

	/** Writes the preset into the folder (made when missing) under the preset's file name. */
	public void write(final DevicePreset preset, final File folder) throws IOException {
		folder.mkdirs();
		DocumentFileType.getDefault().getFormat().write(new File(folder, preset.getFileName()), preset.getMetadata(), preset.getDocument());
	}
}
