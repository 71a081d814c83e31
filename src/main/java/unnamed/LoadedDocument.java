/*
 * Pairs a project document read from disk with its view settings. Both are set once by the
 * constructor and are only read afterwards, through the two getters.
 */
package unnamed;

import com.drarovan.flt.document_view_settings.DocumentViewSettings;

/** A project read from disk, with its view settings. */
public class LoadedDocument {

	private final ProjectDocument document;
	private final DocumentViewSettings settings;

	public LoadedDocument(final ProjectDocument document, final DocumentViewSettings settings) {
		this.document = document;
		this.settings = settings;
	}

	public ProjectDocument getDocument() {
		return document;
	}

	public DocumentViewSettings getSettings() {
		return settings;
	}
}
