/*
 * Holds one open document's file, window, package references and views. After close, hasView
 * answers false for every view and the view list is empty. toString gives the file's path, or
 * "Untitled" when the file is null.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.document.core.iface.ViewReference;

/** A document open in the application: its file (null while it is new), window and views. */
public class OpenDocument implements InteractionContext {

	private final File file;
	private final DocumentWindow window = new DocumentWindow();
	private final PackageReferences packageReferences = new PackageReferences();
	private final List views = new ArrayList();
	private boolean closed;

	public OpenDocument(final File file) {
		this.file = file;
	}

	public DocumentWindow getWindow() {
		return window;
	}

	public PackageReferences getPackageReferences() {
		return packageReferences;
	}

	public boolean hasView(final ViewReference view) {
		return !closed && views.contains(view);
	}

	public void close() {
		closed = true;
		views.clear();
	}

	@Override
	public String toString() {
		return file == null ? "Untitled" : file.getPath();
	}
}
