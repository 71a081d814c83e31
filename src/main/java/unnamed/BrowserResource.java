package unnamed;

import java.net.URL;

/** A resource the browser lists: the name and location of a library item's data. */
public class BrowserResource {

	private final String name;
	private final URL location;

	public BrowserResource(final String name, final URL location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public URL getLocation() {
		return location;
	}
}
