package unnamed;

import com.drarovan.flt.packaging.core.PackageInfo;

/** An entry (a preset, clip or sample) of a pack, by its id. */
public interface PackageEntry {

	String getId();

	PackageInfo getPackage();

	/** Its path inside the pack. */
	String getPath();
}
