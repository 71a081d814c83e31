package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** Runs the actions given on the command line, one after another. */
public final class ActionRunner {

	private ActionRunner() {
	}

	public static void runAll(final List actions, final Consumer callback) {
		for (final Object action : actions) {
			callback.accept(action);
		}
	}
}
