package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What runs once the application has started. */
public final class StartupHooks {

	private static final List hooks = new ArrayList();

	private StartupHooks() {
	}

	public static synchronized void add(final Runnable hook) {
		hooks.add(hook);
	}
}
