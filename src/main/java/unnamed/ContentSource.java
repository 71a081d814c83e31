package unnamed;

import java.io.File;

/** Where content comes from, given by its URL (http:, https:, file:, ...). */
public class ContentSource {

	private final String url;

	public ContentSource(final String url) {
		this.url = url;
	}

	/**
	 * The source at a location: a URL as it is, otherwise a folder path, of which only the part
	 * before a ';' counts.
	 */
	public static ContentSource parse(final String location) {
		if (RepositoryUrl.parse(location) != null) {
			return new ContentSource(location);
		}
		final int separatorIndex = location.indexOf(';');
		final String path = separatorIndex > 0 ? location.substring(0, separatorIndex) : location;
		return new ContentSource(new File(path).getAbsoluteFile().toURI().toString());
	}

	public String getUrl() {
		return url;
	}
}
