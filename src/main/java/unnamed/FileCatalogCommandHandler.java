package unnamed;

import java.io.File;
import java.io.IOException;

/** On the command server, "checksum PATH" answers with the file's checksum from the file catalog. */
public class FileCatalogCommandHandler implements CommandHandler {

	private final FileCatalog catalog;

	public FileCatalogCommandHandler(final FileCatalog catalog) {
		this.catalog = catalog;
	}

	@Override
	public String handleCommand(final String command) {
		if (!command.startsWith("checksum ")) {
			return null;
		}
		try {
			return catalog.getChecksum(new File(command.substring("checksum ".length())));
		} catch (IOException e) {
			return "error " + e;
		}
	}
}
