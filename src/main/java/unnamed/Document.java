/*
 * Keeps a document node's name as an observable value, and a list of child documents and selected
 * devices. addChild records the insert before it adds the child and attaches it under the
 * "children" key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.document.core.iface.DocumentNode;
import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.ramona.core.ChangeContext;

/** A node of a document's tree: its name, its child documents and the devices selected in it; it is its own selection. */
public class Document extends ChangeContext implements DocumentNode, DocumentHandle, Selection, Container {

	private final ObservableValue name;
	private final List children = new ArrayList();
	private final List selectedDevices = new ArrayList();

	public Document(final String name) {
		this.name = new ObservableValue(name);
	}

	/**
	 * The cast throws ClassCastException for any node that is not a Document.
	 */
	public static Document fromHandle(final DocumentNode node) {
		return (Document) node;
	}

	public ObservableValue getName() {
		return name;
	}

	public Selection getSelection() {
		return this;
	}

	public List getChildren() {
		return children;
	}

	public void addChild(final Document child) {
		// The insert index is the size before the add, so the third child records index 2.
		recordInsert("children", this, child, children.size());
		children.add(child);
		child.attach("children", this);
	}

	public void select(final ChannelDevice device) {
		// The list allows duplicates, and deselect removes only the first match.
		selectedDevices.add(device);
	}

	@Override
	public List getSelectedDevices() {
		return selectedDevices;
	}

	@Override
	public void deselect(final ChannelDevice device) {
		selectedDevices.remove(device);
	}
}
