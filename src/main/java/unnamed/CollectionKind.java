package unnamed;

import java.util.Collections;
import java.util.List;

/** A kind of collection folder: the folder under the library that holds its files and the items it keeps. */
public enum CollectionKind {
	ALL("Collections", null), DEVICES("Device Collections", ResultType.DEVICE);

	private final String folderName;
	private final ResultType type;

	CollectionKind(final String folderName, final ResultType type) {
		this.folderName = folderName;
		this.type = type;
	}

	public String getFolderName() {
		return folderName;
	}

	public List getFilters() {
		return type == null ? Collections.EMPTY_LIST : Collections.singletonList(type);
	}

	public boolean accepts(final ResultType resultType) {
		return type == null || type == resultType;
	}

	public void collect(final Library library, final List groups) {
		groups.addAll(library.getGroups());
	}
}
