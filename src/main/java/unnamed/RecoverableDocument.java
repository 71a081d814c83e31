package unnamed;

import java.io.File;
import java.io.IOException;

/** A document left open by a crash, to be recovered from its recovery folder. */
public class RecoverableDocument {

	private final File directory;
	private final String filesPath;

	private RecoverableDocument(final File directory, final String filesPath) {
		this.directory = directory;
		this.filesPath = filesPath;
	}

	/** The document of the recovery folder; without readable recovery info it has no recovery files. */
	public static RecoverableDocument fromDirectory(final File directory) {
		String filesPath = "";
		try {
			filesPath = RecoveryInfo.load(directory).getFilesPath();
		} catch (IOException e) {
			Debug.LOG.exception("No recovery info in " + directory, e);
		}
		return new RecoverableDocument(directory, filesPath);
	}

	public File getDirectory() {
		return directory;
	}

	/** The folder of the document's recovery files; empty when it has none. */
	public String getFilesPath() {
		return filesPath;
	}
}
