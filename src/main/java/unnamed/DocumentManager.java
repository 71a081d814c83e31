/*
 * Lists documents and open documents, and opens new documents or a path's document at an index,
 * one form with a callback.
 */
package unnamed;

import java.util.Set;

/** Opens documents. */
public interface DocumentManager {

	ReadOnlyList getDocuments();

	ReadOnlyList getOpenDocuments();

	void openNewDocument(Set commands);

	void openNewDocumentFor(Set commands, RenderNode oldDocument);

	void openDocument(String path, int index);

	void openDocumentFromPath(String path, int index, Set flags, OpenCallback consumer);
}
