package com.drarovan.flt.packaging.manager;

/** Hears of pack installations. */
public interface InstallEventListener {

	/** Called, on the thread that installed it, after a pack was installed (or installed again). */
	void packageInstalled(ManagedPackage managedPackage);
}
