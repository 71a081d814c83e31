package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Changes held back until the next flush, which runs them in order. */
public class ChangeBuffer {

	private final List pending = new ArrayList();

	public void add(final Runnable change) {
		pending.add(change);
	}

	public void flush() {
		final List changes = new ArrayList(pending);
		pending.clear();
		for (final Object change : changes) {
			((Runnable) change).run();
		}
	}
}
