package unnamed;

/** Stands in a collection folder's filters for the folder itself. */
final class FolderListener {

	private final CollectionFolder folder;

	FolderListener(final CollectionFolder folder) {
		this.folder = folder;
	}
}
