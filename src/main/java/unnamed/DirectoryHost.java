package unnamed;

import java.io.File;

/** The folders the application keeps its data in. */
public interface DirectoryHost {

	File getAppDataDirectory();

	File getUndoHistory();

	void setUndoHistory(File directory);

	void setLibraryDirectory(File directory);

	File getDocumentsDirectory();

	void setDocumentsDirectory(File directory);

	File getCacheDirectory();
}
