/*
 * refresh replaces a static list with the plain files, not folders, in the current application's
 * user documents folder. With no application, or when listing fails, the list becomes empty.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.drarovan.flt.app.BaseApplication;

/** The documents found in the user's documents folder. */
public final class DocumentsIndex {

	private static List documents = Collections.emptyList();

	private DocumentsIndex() {
	}

	/** Lists the documents folder again. */
	public static void refresh() {
		final BaseApplication application = ApplicationRegistry.getCurrent();
		final File[] files = application == null ? null : application.getUserDocumentsDirectory().listFiles(File::isFile);
		documents = files == null ? Collections.emptyList() : new ArrayList(Arrays.asList(files));
	}
}
