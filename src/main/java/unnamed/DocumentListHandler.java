package unnamed;

import java.util.Collection;
import java.util.List;

import com.drarovan.flt.document.core.iface.WindowHandle;

/** Handles what is dropped on or moved in the documents list. */
public interface DocumentListHandler {

	void openDroppedItems(List items, int index);

	void openPaths(List paths, int index);

	void moveDocument(WindowHandle window, int index);

	void addDroppedFiles(Collection files);
}
