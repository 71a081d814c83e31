package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Opens documents (their files) one after the other. */
public class DocumentOpenTask {

	private final List files;

	private DocumentOpenTask(final List files) {
		this.files = new ArrayList(files);
	}

	/** Holds the {@link File}s to open. */
	public static DocumentOpenTask create(final List files) {
		return new DocumentOpenTask(files);
	}

	/** Opens them in the application, the context being the document that was active. */
	public void runIn(final Object context) {
		for (final Object file : files) {
			ApplicationRegistry.getCurrent().openDocument((File) file);
		}
	}
}
