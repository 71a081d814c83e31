package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A collection of the library's items that match a filter: a ".scollection" file holding the filter's text. */
public class SmartCollection extends BrowserEntry implements Collection, Item {

	private final FilterSpec filter;

	protected SmartCollection(final String name, final FilterSpec filter, final File file) {
		super(name, file);
		this.filter = filter;
	}

	public static SmartCollection create(final String name, final FilterSpec filter, final File file) {
		return new SmartCollection(name, filter, file);
	}

	public FilterSpec getFilter() {
		return filter;
	}

	public void save() {
		try {
			getFile().getParentFile().mkdirs();
			Files.write(getFile().toPath(), filter.getText().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Checks.logger.logError(e);
		}
	}
}
