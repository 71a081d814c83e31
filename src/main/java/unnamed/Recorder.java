package unnamed;

import com.drarovan.flt.app.BaseApplication;

/** Records audio and notes into the active document. */
public class Recorder {

	public Recorder(final BaseApplication application, final int flags) {
	}
}
