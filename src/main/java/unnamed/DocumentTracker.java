/*
 * One shared instance logs an info line naming each closed document it hears of, and it keeps no
 * record of them.
 */
package unnamed;

import com.drarovan.flt.document.core.iface.Document;

/** Follows the documents that close. */
public final class DocumentTracker {

	private static final DocumentTracker INSTANCE = new DocumentTracker();

	public static DocumentTracker getInstance() {
		return INSTANCE;
	}

	public void documentClosed(final Document document) {
		Debug.LOG.info("Closed " + document.getName());
	}
}
