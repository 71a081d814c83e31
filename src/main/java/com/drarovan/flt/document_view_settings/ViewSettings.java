package com.drarovan.flt.document_view_settings;

/** How a document's views are laid out. */
public class ViewSettings {

	public static ViewSettings defaults() {
		return new ViewSettings();
	}
}
