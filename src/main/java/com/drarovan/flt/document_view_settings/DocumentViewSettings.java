package com.drarovan.flt.document_view_settings;

/** How a document is shown: its views and their sizes. */
public class DocumentViewSettings {

	public static DocumentViewSettings createDefault() {
		return new DocumentViewSettings();
	}
}
