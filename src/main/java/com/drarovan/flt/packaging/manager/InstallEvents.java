/*
 * Keeps install listeners and tells each of them, in the order added, that a pack was installed.
 */
package com.drarovan.flt.packaging.manager;

import java.util.ArrayList;
import java.util.List;

/** The pack installations of a package manager, as events. */
public class InstallEvents {

	private final List listeners = new ArrayList();

	public synchronized void addListener(final InstallEventListener listener) {
		listeners.add(listener);
	}

	void packageInstalled(final ManagedPackage managedPackage) {
		final List current;
		synchronized (this) {
			// Copying under the lock lets listeners be added while the calls run outside it.
			current = new ArrayList(listeners);
		}
		for (final Object listener : current) {
			((InstallEventListener) listener).packageInstalled(managedPackage);
		}
	}
}
