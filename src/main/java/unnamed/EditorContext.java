package unnamed;

import java.io.File;

/** The editor of an open document: it owns the element registry that keeps the document's views. */
public class EditorContext extends OpenDocument {

	private final ElementRegistry elementRegistry = new ElementRegistry(this);

	public EditorContext(final File file) {
		super(file);
	}

	public ElementRegistry getElementRegistry() {
		return elementRegistry;
	}

	@Override
	public void close() {
		elementRegistry.dispose();
		super.close();
	}
}
