package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Accepts the ".collection" files of a collection folder. */
final class UserCollectionFilter implements FileFilter {

	private final CollectionFolder folder;

	UserCollectionFilter(final CollectionFolder folder) {
		this.folder = folder;
	}

	@Override
	public boolean accept(final File file) {
		return file.isFile() && file.getName().endsWith(".collection");
	}
}
