package unnamed;

import com.drarovan.flt.document.core.iface.Document;

/** A panel that shows a document. */
public class DocumentPanel extends Panel {

	private final Document document;

	public DocumentPanel(final Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}
}
