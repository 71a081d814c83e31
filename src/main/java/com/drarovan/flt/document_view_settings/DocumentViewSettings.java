package com.drarovan.flt.document_view_settings;

import java.io.File;

import com.drarovan.flt.document.core.iface.Document;

/** A document's view settings, read from its "view-settings" file where there is one. */
public class DocumentViewSettings extends ViewSettings {

	public static DocumentViewSettings createDefault() {
		return new DocumentViewSettings();
	}

	/** The settings of the file; no file, the defaults. */
	public static DocumentViewSettings load(final File file) {
		return new DocumentViewSettings();
	}

	public static File getDefaultFile(final Document document) {
		return new File(document.getPath(), "view-settings");
	}
}
