/*
 * Reacts to a finished pack installation by notifying the user on the event thread and, where the
 * host can check licences, flagging a pack the licence does not cover.
 */
package com.drarovan.flt.app;

import com.drarovan.flt.packaging.manager.InstallEventListener;
import com.drarovan.flt.packaging.manager.ManagedPackage;

import unnamed.PackageHost;

/** Tells the user of each installed pack, and when the licence does not cover it. */
final class PackageInstallListener implements InstallEventListener {

	private final AudioEngineHost application;

	PackageInstallListener(final AudioEngineHost application) {
		this.application = application;
	}

	@Override
	public void packageInstalled(final ManagedPackage managedPackage) {
		// The install event may arrive on another thread, so the message and the check are
		// deferred to the event thread.
		application.invokeLater(() -> {
			BaseApplication.notifications().showMessage(null, "package_manager.package_installed", new Object[] { managedPackage.getInfo().getName() });
			// The licence check runs only when the host also implements PackageHost; otherwise
			// every install is just announced.
			if (application instanceof PackageHost && !((PackageHost) application).isPackageAuthorized(managedPackage)) {
				((PackageHost) application).showUnauthorizedPackage(managedPackage);
			}
		});
	}
}
