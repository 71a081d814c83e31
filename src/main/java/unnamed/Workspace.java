package unnamed;

import java.io.File;

/** Where the application opens the files it is given. */
public interface Workspace {

	void openFile(File file);
}
