package unnamed;

import com.drarovan.ramona.undo.CouldNotRecoverDocumentException;
import com.drarovan.ramona.undo.CrashRecovery;
import java.io.File;

/** Reads the document that a recovery folder holds. */
public class DocumentRecoveryReader {

	private final File directory;

	public DocumentRecoveryReader(final File directory) {
		this.directory = directory;
	}

	/** The recovered document (a {@link DocumentModel}). */
	public Object read() throws CouldNotRecoverDocumentException {
		CrashRecovery.checkRecoverable(directory, "ded92ff989c88b0f8c51450482730041c3922583");
		throw new CouldNotRecoverDocumentException(directory, "the program does not read documents back from recovery folders");
	}
}
