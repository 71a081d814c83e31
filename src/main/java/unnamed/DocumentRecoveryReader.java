package unnamed;

import com.drarovan.ramona.undo.CouldNotRecoverDocumentException;
import com.drarovan.ramona.undo.CrashRecovery;
import java.io.File;
import java.io.IOException;

/** Reads the document that a recovery folder holds. */
public class DocumentRecoveryReader {

	private final File directory;

	public DocumentRecoveryReader(final File directory) {
		this.directory = directory;
	}

	/** The recovered document (a {@link ProjectDocument}): read as a project opens, new and modified, as it was at the crash. */
	public Object read() throws CouldNotRecoverDocumentException {
		CrashRecovery.checkRecoverable(directory, "ded92ff989c88b0f8c51450482730041c3922583");
		try {
			final ProjectDocument project = ProjectDocument.load(new File(RecoverableDocument.fromDirectory(directory).getFilesPath()), ApplicationRegistry.getCurrent().getUserName());
			project.setNew(true);
			project.setModified(true);
			return project;
		} catch (final IOException e) {
			throw new CouldNotRecoverDocumentException(directory, e.getMessage());
		}
	}
}
