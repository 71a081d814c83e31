package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The icons of the file browser: an SVG resource a file type ({@code prefix + type + suffix}),
 * and the icon of unknown files for the types that have none.
 */
public class FileIconProvider {

	private final Rendering graphics;
	private final byte[] unknownFileIcon;
	private final String prefix;
	private final String suffix;
	private final Map icons = new HashMap();

	public FileIconProvider(final Rendering graphics, final byte[] unknownFileIcon, final String prefix, final String suffix) {
		this.graphics = graphics;
		this.unknownFileIcon = unknownFileIcon;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	/** Checks and keeps the icon of unknown files, which every type without an icon shows. */
	public void loadIcons() {
		final String text = new String(unknownFileIcon, StandardCharsets.UTF_8);
		if (!text.contains("<svg")) {
			throw new IllegalStateException("The unknown-file icon is not an SVG image");
		}
		icons.put(prefix + "unknown_file" + suffix, unknownFileIcon);
	}
}
