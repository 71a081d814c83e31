package unnamed;

import com.drarovan.flt.document.core.iface.Document;

/** A request that waits for its document to open. */
public interface PendingDocumentRequest {

	Document getDocument();

	void complete(ApplicationContext context);
}
