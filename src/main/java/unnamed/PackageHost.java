package unnamed;

import java.io.File;

import com.drarovan.flt.packaging.core.PackageEntry;
import com.drarovan.flt.packaging.manager.ManagedPackage;

/** The application as the owner of the installed packs. */
public interface PackageHost {

	File getPackDirectory();

	PackageEntry findPackage(File file);

	void installPackage(InteractionContext context, File file);

	void showUnauthorizedPackage(ManagedPackage managedPackage);

	boolean isPackageAuthorized(ManagedPackage managedPackage);
}
