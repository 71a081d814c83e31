/*
 * Keeps the base folder and browser as given, builds its root collection once at construction and
 * starts with no groups. The two notify methods only log the entry's name with the base folder,
 * leaving every field as it was.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The library the browser shows: its folder, its items by content source and its root collection. */
public class Library {

	private final File basePath;
	private final BrowserActivity browser;
	private final UserCollection root;
	private final List groups = new ArrayList();

	public Library(final File basePath, final BrowserActivity browser) {
		this.basePath = basePath;
		this.browser = browser;
		this.root = UserCollection.createNamed("Library", null);
	}

	public File getBasePath() {
		return basePath;
	}

	public BrowserActivity getBrowser() {
		return browser;
	}

	public UserCollection getRoot() {
		return root;
	}

	/**
	 * Returns the live list itself, so a caller's edits change the library's groups.
	 */
	public List getGroups() {
		return groups;
	}

	public void notifyAdded(final BrowserEntry entry, final BrowserItem folder) {
		Debug.LOG.info("Library: " + entry.getName() + " added to " + basePath);
	}

	public void notifyRemoved(final BrowserEntry entry, final BrowserItem folder) {
		Debug.LOG.info("Library: " + entry.getName() + " removed from " + basePath);
	}
}
