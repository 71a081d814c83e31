/*
 * Keeps a collection's items as a list of path strings tied to its file. create loads the list
 * from the file, createNamed starts it empty, and save writes it back.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A collection the user fills by hand: a ".collection" file with the path of one item a line. */
public class UserCollection extends BrowserEntry implements Collection {

	/**
	 * Every item must be a String, because save casts the list to List<String>.
	 */
	private final List items = new ArrayList();

	protected UserCollection(final String name, final File file) {
		super(name, file);
	}

	public static UserCollection create(final String name, final File file) throws IOException {
		final UserCollection collection = new UserCollection(name, file);
		// The file is read as UTF-8. Empty lines are dropped, but lines made only of spaces are
		// kept as items.
		for (final String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty()) {
				collection.items.add(line);
			}
		}
		return collection;
	}

	public static UserCollection createNamed(final String name, final File file) {
		// Leaves the item list empty and does not read the file.
		return new UserCollection(name, file);
	}

	public List getItems() {
		return items;
	}

	public void save() {
		try {
			// Creates any missing parent folders before writing.
			getFile().getParentFile().mkdirs();
			// Replaces the file's contents with one item a line.
			Files.write(getFile().toPath(), (List<String>) items, StandardCharsets.UTF_8);
		} catch (IOException e) {
			// A failed write is logged and not thrown, so callers cannot tell that saving failed.
			Checks.logger.logError(e);
		}
	}
}
