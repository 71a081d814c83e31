package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The popup browser's session: where a chosen device goes, and the library it lists. */
public class BrowserActivity {

	private final List trackers = new ArrayList();

	public List getTrackers() {
		return trackers;
	}
}
