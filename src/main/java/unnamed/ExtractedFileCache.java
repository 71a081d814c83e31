package unnamed;

import com.drarovan.flt.packaging.core.ExtractedContent;
import java.io.File;
import java.util.UUID;

/**
 * The folder of content extracted from packs and archives (cache/extracted-files): one file a
 * content id, named by the id. The newest cache is the one {@link ExtractedContent} looks in.
 */
public class ExtractedFileCache implements PluginRegistry {

	private final File directory;

	public ExtractedFileCache(final File directory, final ChecksumCache checksumCache) {
		this.directory = directory;
		directory.mkdirs();
		ExtractedContent.setCache(this);
	}

	/** The extracted file of the content, or null when it was not extracted. */
	public File find(final UUID id) {
		final File file = new File(directory, id.toString());
		return file.isFile() ? file : null;
	}
}
