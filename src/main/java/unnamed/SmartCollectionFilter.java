package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Accepts the ".scollection" (smart collection) files of a collection folder. */
final class SmartCollectionFilter implements FileFilter {

	private final CollectionFolder folder;

	SmartCollectionFilter(final CollectionFolder folder) {
		this.folder = folder;
	}

	@Override
	public boolean accept(final File file) {
		return file.isFile() && file.getName().endsWith(".scollection");
	}
}
