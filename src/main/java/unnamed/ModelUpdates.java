package unnamed;

import java.util.List;

/** Runs an update of the model that concerns a list of nodes. */
public class ModelUpdates {

	public static void run(final List nodes, final Runnable update) {
		update.run();
	}
}
