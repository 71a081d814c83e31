package unnamed;

import com.drarovan.flt.packaging.core.PackageCatalog;

/** The archive formats a pack may come in besides the program's own pack type. */
public class PackageFormats {

	/** A plain zip archive with a pack manifest is a pack as well. */
	public static void initialize() {
		PackageCatalog.getDefault().addExtension(".zip");
	}
}
