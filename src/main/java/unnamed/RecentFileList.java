package unnamed;

import com.drarovan.flt.app.BaseApplication;

/** The files opened last, newest first, at most as many as its size. */
public class RecentFileList {

	private final int size;

	public RecentFileList(final BaseApplication application, final int size) {
		this.size = size;
	}
}
