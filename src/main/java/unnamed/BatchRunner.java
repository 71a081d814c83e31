package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Handles the items of a list one after another: each item's handler calls on to the next. */
public final class BatchRunner {

	/** Handles one item, then runs next; finished once all are handled. */
	public interface Handler {

		void handle(Object item, Runnable next);

		void finished();
	}

	private BatchRunner() {
	}

	public static void run(final List items, final Handler handler) {
		next(new ArrayList(items).iterator(), handler);
	}

	private static void next(final Iterator items, final Handler handler) {
		if (items.hasNext()) {
			handler.handle(items.next(), () -> next(items, handler));
		} else {
			handler.finished();
		}
	}
}
