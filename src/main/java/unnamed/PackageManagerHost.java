package unnamed;

import java.io.File;

import com.drarovan.flt.packaging.manager.PackageManager;

/** What the package manager needs of the application. */
public interface PackageManagerHost {

	PackageManager getPackageManager();

	File getInstalledPackagesDirectory();
}
