/*
 * Keeps a browser folder's ordered entries and which collection is selected; each listed entry's
 * parent points back at the folder. Adding goes through insertItem, which lets subclasses hear of
 * each added user collection, and removal goes through onItemRemoved with the entry's index as
 * indexOf gives it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A folder of the browser: its entries, the selected collection and the library's root collection. */
public abstract class BrowserItem {

	private UserCollection root;
	private Object parent;
	private final List entries = new ArrayList();
	protected Collection selected;

	/**
	 * Also selects the root, so a folder given a non-null root passes isValid at once.
	 */
	protected final void setRoot(final UserCollection root) {
		this.root = root;
		selected = root;
	}

	protected void initDefaults() {
		selected = root;
	}

	public boolean isValid() {
		return root != null && selected != null;
	}

	public Object getParent() {
		return parent;
	}

	public void setParent(final Object parent) {
		this.parent = parent;
	}

	public List getChildren() {
		return entries;
	}

	public void addChild(final BrowserEntry entry) {
		insertItem(entry, entries.size());
	}

	public void insertItem(final BrowserEntry entry, final int index) {
		entries.add(index, entry);
		entry.setParent(this);
		if (entry instanceof UserCollection) {
			onCollectionAdded((UserCollection) entry);
		}
	}

	public int indexOf(final Removable removable) {
		return entries.indexOf(removable);
	}

	/**
	 * Removes by position, so the index must be this entry's own; the entry's parent is then
	 * cleared.
	 */
	protected void onItemRemoved(final BrowserEntry entry, final int index, final boolean deleted) {
		entries.remove(index);
		entry.setParent(null);
	}

	protected void onCollectionAdded(final UserCollection collection) {
	}

	public void selectCollection(final Collection collection) {
		selected = collection;
	}

	public abstract FilterSpec buildFilter(String text, FilterContext context);

	public abstract Item createSmartItem(String name, FilterSpec filter);

	public abstract Collection createCollectionItem(String name);
}
