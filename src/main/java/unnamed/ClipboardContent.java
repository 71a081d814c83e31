package unnamed;

import com.drarovan.base.serial.SerializationException;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectWriter;
import com.drarovan.ramona.serial.SerialReader;
import java.util.ArrayList;
import java.util.List;

/** What is copied to the clipboard: copies of document nodes (devices or clips), and the files they use. */
public class ClipboardContent extends ChangeContext implements SerializedObject, ContentObject {

	private List items = new ArrayList();
	private final transient List files = new ArrayList();

	/** Holds a copy of each node, made through the document's serialization. */
	public static ClipboardContent copyOf(final List nodes) {
		final ClipboardContent content = new ClipboardContent();
		for (final Object node : nodes) {
			try {
				content.add(SerialReader.readDocument(ObjectWriter.writeDocument((ChangeContext) node)));
			} catch (final SerializationException e) {
				throw new IllegalStateException("Cannot copy " + node, e);
			}
		}
		return content;
	}

	private void add(final ChangeContext node) {
		node.attachTo("items", this);
		items.add(node);
	}

	public List getItems() {
		return items;
	}

	/** Takes the source's nodes in place of its own (moved, or else copied). */
	public void replaceWith(final ContentObject source, final boolean moveInstead) {
		final List nodes = new ArrayList(((ClipboardContent) source).items);
		items = new ArrayList();
		if (moveInstead) {
			for (final Object node : nodes) {
				add((ChangeContext) node);
			}
		} else {
			items = copyOf(nodes).items;
		}
	}

	public void attachFile(final com.drarovan.flt.document.file.FileEntry file, final com.drarovan.flt.library.metadata.master.FileMetadata metadata) {
		files.add(file);
	}
}
