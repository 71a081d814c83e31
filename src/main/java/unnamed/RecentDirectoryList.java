/*
 * Adds nothing of its own: the application and the size go straight to RecentFileList.
 */
package unnamed;

import com.drarovan.flt.app.BaseApplication;

/** {@link RecentFileList} of folders. */
public class RecentDirectoryList extends RecentFileList {

	public RecentDirectoryList(final BaseApplication application, final int size) {
		super(application, size);
	}
}
