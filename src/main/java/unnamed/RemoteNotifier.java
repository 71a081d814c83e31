package unnamed;

import com.drarovan.flt.document.core.iface.DocumentItem;

/** Tells the application of remote documents. */
public interface RemoteNotifier {

	void sendToRemoteHost(RemoteHost host, DocumentSelection selection);

	void notifyDocumentChanged(ProjectDocument document);
}
