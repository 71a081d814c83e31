package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/** The address of a content repository: an absolute URL. */
public class RepositoryUrl {

	private final URI uri;

	private RepositoryUrl(final URI uri) {
		this.uri = uri;
	}

	/** The URL, or null when the text is not an absolute URL (a Windows drive letter is no scheme). */
	public static RepositoryUrl parse(final String text) {
		try {
			final URI uri = new URI(text);
			if (uri.getScheme() == null || uri.getScheme().length() < 2 || uri.isOpaque()) {
				return null;
			}
			return new RepositoryUrl(uri);
		} catch (URISyntaxException e) {
			return null;
		}
	}

	/** The URL of the named entry below this one. */
	public RepositoryUrl child(final String name) {
		final String text = uri.toString();
		return new RepositoryUrl(URI.create(text + (text.endsWith("/") ? "" : "/")).resolve(name));
	}

	public ContentSource toContentSource() {
		return new ContentSource(uri.toString());
	}
}
