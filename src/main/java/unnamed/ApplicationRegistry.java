/*
 * Holds the running application in one static field that any class can read or replace.
 */
package unnamed;

import com.drarovan.flt.app.BaseApplication;

/** Knows the running application. */
public final class ApplicationRegistry {

	/**
	 * Volatile, so a value set on one thread is seen by reads on others; it is null until
	 * setCurrent runs.
	 */
	private static volatile BaseApplication current;

	private ApplicationRegistry() {
	}

	public static BaseApplication getCurrent() {
		return current;
	}

	public static void setCurrent(final BaseApplication application) {
		current = application;
	}
}
