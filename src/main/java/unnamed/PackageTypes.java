package unnamed;

import com.drarovan.flt.packaging.core.PackageCatalog;

/** The program's own pack file type. */
public class PackageTypes {

	/** A pack file: a zip archive with a manifest (see PackageInfo). */
	public static final String PACK_EXTENSION = ".drpack";

	public static void register() {
		PackageCatalog.getDefault().addExtension(PACK_EXTENSION);
	}
}
