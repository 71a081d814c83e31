package unnamed;

import java.io.File;

/** An entry of a browser folder, kept in a file of its own. */
public abstract class BrowserEntry implements Removable {

	private final String name;
	private final File file;
	private String icon;
	private Object parent;

	protected BrowserEntry(final String name, final File file) {
		this.name = name;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public File getFile() {
		return file;
	}

	public void setIcon(final String icon) {
		this.icon = icon;
	}

	public Object getParent() {
		return parent;
	}

	void setParent(final Object parent) {
		this.parent = parent;
	}
}
